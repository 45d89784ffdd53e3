package app.ui.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import app.compose.compose
import app.ui.tab.TabData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.theme.TabThemeData
import kotlin.math.abs

/** Where a tab of [ScrollableTabRow] lies in its row. */
data class TabBounds(val left: Dp, val width: Dp)

/**
 * A scrollable tab row placed by [alignment] when narrower than its container: the tabs side by side
 * between [edgePadding]s, then [indicator] (a lowered `(tab bounds, Composer, flags)` lambda) over
 * the whole row. The selected tab is scrolled into view.
 */
@Composable
fun ScrollableTabRow(
    selectedTab: Int,
    modifier: Modifier,
    alignment: Alignment,
    color: Color,
    contentColor: Color,
    edgePadding: Dp,
    indicator: (Any, Any, Any) -> Any,
    tabs: @Composable () -> Unit,
) {
    /**
     * Surface provides contentColor to the tabs through LocalContentColor.
     */
    Surface(modifier, color = color, contentColor = contentColor) {
        val scrollState = rememberScrollState()
        // A one-slot array holds the last measured bounds. Measure writes it and the effect below
        // reads it, and writing it triggers no recomposition.
        val placed = remember { arrayOfNulls<List<TabBounds>>(1) }
        val density = LocalDensity.current
        // wrapContentSize comes before horizontalScroll, so a row narrower than its container is
        // placed by alignment and a wider one scrolls. clipToBounds hides tabs outside the
        // viewport.
        SubcomposeLayout(
            Modifier.fillMaxWidth().wrapContentSize(alignment).horizontalScroll(scrollState).selectableGroup().clipToBounds()
        ) { _ ->
            val edge = edgePadding.roundToPx()
            // Unbounded Constraints let each tab take its own width, so the row may be wider than
            // the screen.
            val placeables = subcompose(0, tabs).map { it.measure(Constraints()) }
            // With no tabs the row is 0 tall.
            val height = placeables.maxOfOrNull { it.height } ?: 0
            var x = edge
            // Lefts start after the edge padding. With edge 16px and widths 80px and 100px, the
            // lefts are 16 and 96, and x ends at 196.
            val bounds = placeables.map { p -> TabBounds(x.toDp(), p.width.toDp()).also { x += p.width } }
            // This is written during measure, so the effect reads the bounds of the latest layout.
            placed[0] = bounds
            // Edge padding on both sides: 196 + 16 = 212px in that example.
            val width = x + edge
            layout(width, height) {
                var left = edge
                placeables.forEach { it.placeRelative(left, 0); left += it.width }
                // The indicator is subcomposed after the bounds are known. It is measured at the
                // full row size, so it can draw under any tab.
                subcompose(1) { indicator(bounds, currentComposer, 0) }
                    .forEach { it.measure(Constraints.fixed(width, height)).placeRelative(0, 0) }
            }
        }
        // This runs again only when selectedTab changes. Nothing scrolls before the first layout,
        // or when the index is past the last tab.
        LaunchedEffect(selectedTab) {
            val tab = placed[0]?.getOrNull(selectedTab) ?: return@LaunchedEffect
            val center = with(density) { (tab.left + tab.width / 2).roundToPx() }
            // This centres the tab in the viewport, clamped to the scroll range. A tab centre of
            // 300px in a 400px viewport scrolls to 100, and a tab near the start scrolls to 0.
            scrollState.animateScrollTo((center - scrollState.viewportSize / 2).coerceIn(0, scrollState.maxValue))
        }
    }
}

/** The lowered form of [ScrollableTabRow], as its restart lambda calls it. */
object ScrollableTabRow {
    /**
     * Colours arrive as Color's packed Long bits and edgePadding as a dp Float. Both are rebuilt
     * into Color and Dp before the call.
     */
    fun render(
        selectedTab: Int,
        modifier: Modifier,
        alignment: Alignment,
        color: Long,
        contentColor: Long,
        edgePadding: Float,
        indicator: (Any?, Any?, Any?) -> Any?,
        tabs: ComposableLambda,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        // A null result from indicator becomes Unit, to fit the non-null lambda. tabs is called
        // with flags 0.
        ScrollableTabRow(
            selectedTab, modifier, alignment, Color(color.toULong()), Color(contentColor.toULong()), edgePadding.dp,
            { a, b, c -> indicator(a, b, c) ?: Unit },
        ) { tabs(currentComposer, 0) }
    }
}

/**
 * The tabs of [ScrollableTabBar]: one per title, in the given or the theme's text styles; a click
 * reports the index and scrolls the pager to that page.
 */
fun ScrollableTabBarTabs(
    tabData: TabData,
    pagerState: PagerState,
    scope: CoroutineScope,
    selectedTextStyle: TextStyle?,
    unselectedTextStyle: TextStyle?,
    style: TabThemeData,
    onTabClick: ((Int) -> Unit)?,
): @Composable () -> Unit = {
    tabData.titles.forEachIndexed { index, title ->
        val selected = pagerState.currentPage == index
        // A text tab keeps Material's tab height, so the indicator lies under its title.
        Tab(selected = selected, onClick = {
            onTabClick?.invoke(index)
            scope.launch { pagerState.animateScrollToPage(index) }
        }, text = {
            Text(title, style = if (selected) selectedTextStyle ?: style.selectedTextStyle else unselectedTextStyle ?: style.unselectedTextStyle)
        })
    }
}

/**
 * The indicator's placement: under the current page's tab, moving and resizing towards the next
 * tab as the pager scrolls, at the bottom of the row.
 */
fun pagerIndicatorOffset(tabPositions: List<*>, pagerState: PagerState): @Composable Modifier.() -> Modifier = {
    layout { measurable, constraints ->
        val current = tabPositions.getOrNull(pagerState.currentPage) as? TabBounds
        // With no bounds for the current page (not laid out yet, or a page past the tabs), the
        // indicator takes no height and places nothing.
        if (current == null) {
            layout(constraints.maxWidth, 0) {}
        } else {
            // The sign of fraction picks the neighbour the pager moves towards. Its range is
            // -0.5..0.5.
            val fraction = pagerState.currentPageOffsetFraction
            // At either end there is no neighbour, so next falls back to current and the indicator
            // keeps current's bounds.
            val next = tabPositions.getOrNull(pagerState.currentPage + if (fraction > 0) 1 else -1) as? TabBounds ?: current
            // Current 80dp, next 120dp and fraction 0.25 give 80 + 0.25 × 40 = 90dp.
            val width = lerp(current.width, next.width, abs(fraction)).roundToPx()
            // Width is fixed to the lerped value. minHeight 0 lets the indicator keep its own
            // height.
            val placeable = measurable.measure(constraints.copy(minWidth = width, maxWidth = width, minHeight = 0))
            layout(constraints.maxWidth, constraints.maxHeight) {
                // x is lerped like the width: lefts 16dp and 96dp at 0.25 give 36dp. y puts the
                // indicator's bottom on the row's bottom.
                placeable.placeRelative(lerp(current.left, next.left, abs(fraction)).roundToPx(), constraints.maxHeight - placeable.height)
            }
        }
    }
}
