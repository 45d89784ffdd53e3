package ui.video

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.compose.compose
import app.main.SwitchLambda
import app.playback.Holder
import app.ui.ratio.AspectRatioCategory
import app.video.VideoViewModel
import app.videolist.VideoItem
import coil.compose.AsyncImage
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/** The video screen's body: the player, then the video's details. */
object VideoScreenContent {
    /**
     * Plays [video] from the position kept in the player's [Holder] (stored each second through
     * SwitchLambda kind 23), with its cover over the player until the first frame; [onFullscreenChange]
     * hears the full-screen button (lowered form).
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
        val holder = koinViewModel<Holder>()
        var fullscreen by rememberSaveable { mutableStateOf(false) }
        var rendered by remember { mutableStateOf(false) }
        LaunchedEffect(video.playUrl) { holder.play(video.playUrl) }
        LaunchedEffect(holder) {
            val store = SwitchLambda(holder, 23)
            while (true) {
                store(holder.player.currentPosition)
                delay(1000)
            }
        }
        DisposableEffect(holder) {
            val listener = object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    rendered = true
                }
            }
            holder.player.addListener(listener)
            onDispose { holder.player.removeListener(listener) }
        }
        LifecycleEventEffect(Lifecycle.Event.ON_STOP) { holder.player.pause() }
        LazyColumn(modifier.fillMaxSize()) {
            item {
                Box(if (fullscreen) Modifier.fillParentMaxSize() else Modifier.fillMaxWidth().aspectRatio(AspectRatioCategory.VideoPlay.value)) {
                    AndroidView(SwitchLambda(holder.playerView, 22) as (Context) -> StyledPlayerView, Modifier.fillMaxSize())
                    if (!rendered && video.cover.isNotEmpty()) {
                        AsyncImage(video.cover, video.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    }
                    Text(
                        if (fullscreen) "退出全螢幕" else "全螢幕",
                        Modifier.align(Alignment.BottomEnd).padding(8.dp).clickable {
                            fullscreen = !fullscreen
                            onFullscreenChange(fullscreen)
                        },
                        Color.White,
                    )
                }
            }
            if (!fullscreen) {
                if (video.title.isEmpty()) item(content = VideoPlayItemLambda.instance as @Composable LazyItemScope.() -> Unit)
                else item { Details(video) }
            }
        }
    }

    @Composable
    private fun Details(video: VideoItem) = Column(Modifier.padding(12.dp), Arrangement.spacedBy(6.dp)) {
        Text(video.title, style = MaterialTheme.typography.h6)
        Text("${video.views} 次觀看 · ${video.duration / 60}:${"%02d".format(video.duration % 60)} · ${video.likes} 讚")
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            video.tags.forEach { Text(it, Modifier.background(Color(0x22888888)).padding(horizontal = 6.dp)) }
        }
        if (video.description.isNotEmpty()) Text(video.description)
    }
}
