/*
 * Builds the video screen's body as a lazy column: one player item, sized by the full-screen flag,
 * and then a details item that full screen hides. A PlayerHolder from Koin owns the player and its
 * view. The effects start playback for each URL, save the position every second, note the first
 * rendered frame, pause on stop and turn double taps into likes, and each one removes its listener
 * on dispose. A like adds the tap point to LikeAnimationState. The player box draws those points
 * as hearts until a timed effect clears them. The favourite button sets shared state that raises a
 * confirm dialog.
 */
package ui.video

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.auth.showToast
import app.compose.compose
import app.compose.wrappers.WrapperCallback
import app.feature.video.LikeAnimationState
import app.main.SwitchLambda
import app.playback.PlayerHolder
import app.video.LocalVideoScreenThemeData
import app.video.LocalVideoTagStyle
import app.ui.ratio.AspectRatioCategory
import app.video.VideoViewModel
import app.videolist.VideoItem
import coil.compose.AsyncImage
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.R as ExoPlayerUiR
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import ui.theme.LocalVideoPlayerIcons

/** The video screen's body: the player (a double tap likes the video), then the video's details. */
object VideoScreenContent {
    /**
     * Plays [video] from the position kept in the player's [PlayerHolder] (stored each second through
     * SwitchLambda kind 23), with its cover over the player until the first frame; [onFullscreenChange]
     * hears the full-screen button. A double tap on the player likes the video (WrapperCallback kind 5,
     * a heart where it was tapped), the favourite button asks first (kind 6) (lowered form).
     */
    @Suppress("UNCHECKED_CAST")
    fun content(
        modifier: Modifier,
        video: VideoItem,
        viewModel: VideoViewModel,
        onFullscreenChange: (Boolean) -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        val holder = koinViewModel<PlayerHolder>()
        val context = LocalContext.current
        val likes = remember { LikeAnimationState() }
        val confirming = remember { mutableStateOf(false) }
        var fullscreen by rememberSaveable { mutableStateOf(false) }
        var rendered by rememberSaveable { mutableStateOf(false) }
        // The effect is keyed on the URL, so only a new URL calls play again; a recomposition with
        // the same video does not restart playback.
        LaunchedEffect(video.playUrl) { holder.play(video.playUrl) }
        LaunchedEffect(holder) {
            val store = SwitchLambda(holder, 23)
            while (true) {
                store(holder.player.currentPosition)
                delay(1000)
            }
        }
        // The listener flips rendered once, on the first frame; rendered is rememberSaveable, so
        // after a rotation the cover is not laid over the player again.
        DisposableEffect(holder) {
            val listener = object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    rendered = true
                }
            }
            holder.player.addListener(listener)
            onDispose { holder.player.removeListener(listener) }
        }
        // Pausing on ON_STOP keeps the player from going on in the background, because the holder
        // outlives this composition.
        LifecycleEventEffect(Lifecycle.Event.ON_STOP) { holder.player.pause() }
        // The effect is keyed on the video id as well, so a new video rebuilds the like callback
        // with that video; dispose clears the touch listener so the old callback is not kept.
        DisposableEffect(holder, video.id) {
            val like = WrapperCallback(likes, viewModel, video, { context.showToast("已按讚") }, 5)
            val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent) = true.also { like(Offset(e.x, e.y)) }
            })
            // The listener feeds every event to the detector but returns false, so the player view
            // still gets the touches itself.
            holder.playerView.setOnTouchListener { _, e -> detector.onTouchEvent(e).let { false } }
            onDispose { holder.playerView.setOnTouchListener(null) }
        }
        // Keyed on the list value, so each new heart restarts the 800 ms wait: hearts added within
        // 800 ms of each other all vanish together, 800 ms after the last one.
        LaunchedEffect(likes.likeOffsets.value) {
            delay(800)
            likes.likeOffsets.value = emptyList()
        }
        // While confirming is true the dialog shows. A tap outside and both buttons pass their
        // answer to one callback built from confirming, the view model and the video id.
        if (confirming.value) {
            val answer = WrapperCallback(confirming, viewModel, video.id, context, 6)
            AlertDialog(
                onDismissRequest = { answer(false) },
                confirmButton = { TextButton({ answer(true) }) { Text("確定") } },
                dismissButton = { TextButton({ answer(false) }) { Text("取消") } },
                text = { Text("把這部影片加入收藏？") },
            )
        }
        LazyColumn(modifier.fillMaxSize()) {
            item {
                // In full screen the box fills the lazy column's viewport; otherwise it is full
                // width, with its height set by the VideoPlay ratio.
                Box(if (fullscreen) Modifier.fillParentMaxSize() else Modifier.fillMaxWidth().aspectRatio(AspectRatioCategory.VideoPlay.value)) {
                    // The held view may still sit in the screen's previous instance (after a rotation).
                    val factory = SwitchLambda(holder.playerView, 22) as (Context) -> StyledPlayerView
                    val slider = LocalVideoPlayerIcons.current.sliderForeground
                    // Android will not add a view that already has a parent, so the held view is
                    // detached first.
                    AndroidView({ factory(it).apply {
                        (parent as? ViewGroup)?.removeView(this)
                        // When the icons give no slider colour, the time bar keeps its own played
                        // colour.
                        slider?.let { color -> findViewById<DefaultTimeBar>(ExoPlayerUiR.id.exo_progress)?.setPlayedColor(color.toArgb()) }
                    } }, Modifier.fillMaxSize())
                    // The cover hides the black player until a frame arrives; an empty cover URL
                    // draws nothing.
                    if (!rendered && video.cover.isNotEmpty()) {
                        AsyncImage(video.cover, video.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    }
                    // The offsets are MotionEvent pixels, cut to whole pixels and placed from the
                    // box's top-left corner.
                    likes.likeOffsets.value.forEach {
                        Text("♥", Modifier.offset { IntOffset(it.x.toInt(), it.y.toInt()) }, Color.Red)
                    }
                    Text(
                        if (fullscreen) "退出全螢幕" else "全螢幕",
                        Modifier.align(Alignment.BottomEnd).padding(8.dp).clickable {
                            // The flag flips before the callback runs, so onFullscreenChange hears
                            // the new state, true on entering.
                            fullscreen = !fullscreen
                            onFullscreenChange(fullscreen)
                        },
                        Color.White,
                    )
                }
            }
            // Full screen leaves only the player item, so the details take no room.
            if (!fullscreen) {
                // A video with an empty title gets the VideoPlayItemLambda item instead of the
                // details.
                if (video.title.isEmpty()) item(content = VideoPlayItemLambda.instance as @Composable LazyItemScope.() -> Unit)
                else item { Details(video) { confirming.value = true } }
            }
        }
    }

    @Composable
    private fun Details(video: VideoItem, onFavorite: () -> Unit) = Column(Modifier.padding(12.dp), Arrangement.spacedBy(6.dp)) {
        val theme = LocalVideoScreenThemeData.current
        Text(video.title, color = theme.descriptionTextStyle.color, style = MaterialTheme.typography.h6)
        TextButton(onFavorite) { Text("收藏", style = theme.descriptionTextStyle) }
        // The duration is split into minutes and zero-padded seconds: 125 gives 2:05, and 3725
        // gives 62:05, because minutes are never padded or rolled into hours.
        Text("${video.views} 次觀看 · ${video.duration / 60}:${"%02d".format(video.duration % 60)} · ${video.likes} 讚", style = theme.descriptionTextStyle)
        val tag = LocalVideoTagStyle.current
        Row(horizontalArrangement = Arrangement.spacedBy(theme.tagSpacing)) {
            // A tag style with no brush falls back to the theme's tag background.
            video.tags.forEach { Text(it, Modifier.background(tag.background.brush ?: theme.tagBackground, tag.shape).padding(theme.tagPadding), style = tag.titleStyle) }
        }
        if (video.description.isNotEmpty()) Text(video.description, style = theme.descriptionTextStyle)
    }
}
