package app.ui.compose

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.VideoView
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.cms.ui.LongVideoClickAction
import app.compose.compose
import app.ui.layout.SectionLayoutSpec
import app.video.ComicItem
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import video.VideoCard

/** A page of a cover pager: its index. */
data class PageModel(val index: Int)

/** How far [page] sits from the pager's current position, in pages. */
private fun PagerState.offsetOf(page: PageModel) = ((currentPage - page.index) + currentPageOffsetFraction).absoluteValue

/**
 * Distances beyond one page are clamped to 1, so pages farther out keep the full shrink or fade.
 */
object PagerModifiers {
    /** Shrinks a page as it moves off centre, by up to [offset]. */
    fun pagerPageWithOffset(modifier: Modifier, state: PagerState, page: PageModel, offset: Dp): Modifier = modifier.graphicsLayer {
        // Scale runs from 1 at the centre to 1 - offset/width one page away: width 300px and
        // offset 30px give 0.9. Width is floored at 1px so the division never hits zero.
        val scale = lerp(1f, 1f - offset.toPx() / size.width.coerceAtLeast(1f), state.offsetOf(page).coerceIn(0f, 1f))
        scaleX = scale
        scaleY = scale
    }

    /** Fades a page as it moves off centre. */
    fun pagerPage(modifier: Modifier, state: PagerState, page: PageModel): Modifier =
        modifier.graphicsLayer { alpha = lerp(1f, 0.5f, state.offsetOf(page).coerceIn(0f, 1f)) }
}

/** A tap that hands [item] to [action]. */
class ItemClickLambda(private val action: Action, private val item: Any?) : () -> Unit {
    /**
     * item is fixed when the lambda is built, not read at tap time.
     */
    override fun invoke() = action(item)
}

/** Writes the item of each page the pager reaches into [state]; page [pageIndex] shows pages[0]. */
class PageChangeCollector(
    private val pageIndex: Int,
    private val pages: List<Any?>,
    private val scope: CoroutineScope,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // floorMod also wraps pages below pageIndex. With pageIndex 100 and 3 pages, page 99 gives
        // pages[2] and page 103 gives pages[0]. An empty list leaves state as it was.
        if (pages.isNotEmpty()) state.value = pages[Math.floorMod(value - pageIndex, pages.size)]
    }
}

/** A pager of novel covers (relative cover paths resolve against [requestUrl]); a tap calls [onClick]. */
fun NovelPagerContent(items: List<*>, requestUrl: String?, onClick: Action): @Composable BoxWithConstraintsScope.() -> Unit = {
    val pager = rememberPagerState { items.size }
    HorizontalPager(pager, pageSize = PageSize.Fixed(maxWidth / 3), pageSpacing = 8.dp) { i ->
        val item = items[i] as ComicItem
        // A cover without "://" is appended to requestUrl's path with leading slashes dropped, so
        // "/a/b.jpg" against a base path "/img" gives "/img/a/b.jpg". A null requestUrl leaves the
        // cover as it is.
        val cover = item.cover?.let { if (requestUrl != null && !it.contains("://")) Uri.parse(requestUrl).buildUpon().appendEncodedPath(it.trimStart('/')).toString() else it }
        // The card shows the resolved cover, but onClick gets the original item. Pages are a third
        // of the width, so about three show at once.
        VideoCard(PagerModifiers.pagerPage(Modifier, pager, PageModel(i)), item.copy(cover = cover), { onClick(item) }, 3f / 4f)
    }
}

/** Makes a VideoView that plays [videoUrl]; a tap calls [onAction]. */
class ViewFactoryLambda(
    private val videoUrl: String?,
    private val apiUrl: String?,
    private val onAction: () -> Unit,
    private val kind: Int,
) : (Context) -> View {
    override fun invoke(context: Context): View = VideoView(context).apply {
        // A null videoUrl leaves the view without a source.
        videoUrl?.let { setVideoURI(Uri.parse(it)) }
        setOnClickListener { onAction() }
    }
}

/** The items of a horizontal section and its scroll position. */
class HorizontalSectionState(val items: List<ComicItem>, val listState: LazyListState = LazyListState())

/** One horizontal row of [state]'s items, [spec] wide each; [content] (a lowered `(item)` body) draws one. */
fun HorizontalScrollableSection(
    modifier: Modifier,
    state: HorizontalSectionState,
    spec: SectionLayoutSpec,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) = composer.compose {
    androidx.compose.foundation.layout.BoxWithConstraints(modifier) {
        // One spacing is taken off per whole visible item before dividing. 360dp, spacing 8dp and
        // 2.5 visible give (360 - 16) / 2.5 = 137.6dp, so part of the next item shows.
        val width = (maxWidth - spec.spacing * spec.visibleItems.toInt()) / spec.visibleItems
        LazyRow(state = state.listState, horizontalArrangement = Arrangement.spacedBy(spec.spacing)) {
            // content gets the item, the current composer and flags 0.
            items(state.items.size) { Box(Modifier.width(width)) { content(state.items[it], currentComposer, 0) } }
        }
    }
}

/** The card of a long-video section item; a tap calls [onItemClick]. */
class SectionItemContent(private val onItemClick: LongVideoClickAction) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(item: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).compose { VideoCard(Modifier, item as ComicItem, onItemClick) }
        // This always returns Unit, since the lambda type needs a value.
        return Unit
    }
}

/** The discover screen's navigations. */
typealias ScreenAction = app.actions.ViewModelAction
