/*
 * Plays short videos in a full-screen vertical pager. ShortVideoPlayerContent loads the starting
 * video and up to 50 others, then shares one PlayerHolder view model across every page. Whenever
 * the current page changes, playback restarts with that page's URL. Only the current page mounts
 * the holder's player view and drives its playWhenReady from that page's own paused flag. A back
 * button and a list button are drawn over the pager.
 */
package shortvideo

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import app.locals.ShortVideoPlayerScreenThemeData
import app.locals.ShortVideoThemeSupplier
import app.playback.PlayerHolder
import coil.compose.AsyncImage
import data.ShortVideo
import feed.Loaded
import feed.rememberItem
import navigator.ChapterController
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import repository.PageRepository
import screen.lambda.ScreenContentLambda
import uploader.Uploader

/** The short video player's route under the name the player content reads. */
typealias ShortVideoRoute = shorts.ShortPlayerRoute

/**
 * The short video player: [currentVideoId] first, then the other short videos (of its group only
 * with [groupOnly]) a swipe apart; [onBack] goes back, [onOpenList] opens the list.
 */
@Composable
fun ShortVideoPlayerContent(
    groupOnly: Boolean,
    currentVideoId: String,
    onBack: () -> Unit,
    onOpenList: () -> Unit,
) {
    val repository = koinInject<PageRepository>()
    // produceState reloads when currentVideoId or groupOnly changes. Null means still loading, and
    // an exception from either request becomes a failed Result.
    val videos by produceState<Result<List<ShortVideo>>?>(null, currentVideoId, groupOnly) {
        value = runCatching {
            val current = repository.item<ShortVideo>("shorts", currentVideoId)
            // With groupOnly, the list query filters on the starting video's group; otherwise it
            // has no filter.
            val query = if (groupOnly) mapOf("group" to current.group) else emptyMap()
            // The starting video always comes first. Filtering its id out of the fetched page
            // keeps it from appearing twice; for example, a page of 50 that holds it gives 1 + 49
            // pages.
            listOf(current) + repository.source<ShortVideo>("shorts", query).load(0, 50).items.filter { it.id != current.id }
        }
    }
    // The theme is read once and remembered for this composition.
    val theme = remember { ShortVideoThemeSupplier.playerThemeSupplier() }
    Box(Modifier.fillMaxSize().background(theme.background)) {
        // Loaded draws the pager only once videos holds a list.
        Loaded(videos) { list ->
            val pager = rememberPagerState { list.size }
            val holder = koinViewModel<PlayerHolder>()
            // Keyed on the current page: each swipe resets the shared position to 0 and plays the
            // new page's URL in the same player.
            LaunchedEffect(pager.currentPage) {
                holder.positionFlow.value = 0
                holder.play(list[pager.currentPage].playUrl)
            }
            // Every page gets the same holder; only the page whose index equals currentPage is
            // told it is current.
            VerticalPager(pager, Modifier.fillMaxSize()) { page -> ShortVideoPage(list[page], page == pager.currentPage, holder, theme) }
        }
        // The Box draws this row after the pager, so it stays on top while loading, on failure,
        // and over every page.
        Row(Modifier.fillMaxWidth().statusBarsPadding()) {
            IconButton(onBack) { Icon(Icons.Filled.ArrowBack, "返回", tint = Color.White) }
            Spacer(Modifier.weight(1f))
            TextButton(onOpenList) { Text("全部短視頻", color = Color.White) }
        }
    }
}

/** One short video: the player while [current], its uploader (a tap opens their page), title and likes; a tap pauses. */
@Composable
private fun ShortVideoPage(video: ShortVideo, current: Boolean, holder: PlayerHolder, theme: ShortVideoPlayerScreenThemeData) {
    val navigator = koinInject<ChapterController>()
    // The uploader is loaded per page. Until it arrives, or if loading fails, the raw uploader id
    // is shown after the @.
    val uploader by rememberItem<Uploader>("uploaders", video.uploader)
    // Each page has its own paused flag, which starts false.
    val paused = remember { mutableStateOf(false) }
    // Only the current page writes playWhenReady, so a page swiped away keeps its flag but no
    // longer affects the shared player.
    if (current) LaunchedEffect(paused.value) { holder.player.playWhenReady = !paused.value }
    Box(Modifier.fillMaxSize()) {
        AsyncImage(video.cover, video.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // A view can have only one parent, so the single player view is detached from its old one
        // before AndroidView adds it here, over the cover image drawn above.
        if (current) AndroidView({ holder.playerView.apply { (parent as? ViewGroup)?.removeView(this) } }, Modifier.fillMaxSize())
        // A tap anywhere on the page toggles paused; the uploader name's own click opens their
        // page instead.
        ConstraintLayout(Modifier.fillMaxSize().clickable { paused.value = !paused.value }) {
            val (info, likes) = createRefs()
            Column(Modifier.constrainAs(info) { start.linkTo(parent.start, 16.dp); bottom.linkTo(parent.bottom, 32.dp) }) {
                Text(
                    "@" + (uploader?.getOrNull()?.name ?: video.uploader),
                    Modifier.clickable { navigator.navigate("/uploader?uploader-id=" + video.uploader) },
                    style = theme.uploaderNameStyle,
                )
                Text(video.title, style = theme.descStyle)
            }
            Text("♥ ${video.likes}", Modifier.constrainAs(likes) { end.linkTo(parent.end, 16.dp); bottom.linkTo(parent.bottom, 32.dp) }, theme.likeIconTint)
            // ScreenContentLambda receives this ConstraintLayout scope, the info and likes refs,
            // and the page's paused state.
            ScreenContentLambda(this, info, likes, paused, 2).invoke(currentComposer, 0)
        }
    }
}
