/*
 * Draws the indicator of a scrollable tab bar. From the tab positions and the pager state it
 * derives an offset modifier, then draws a short bar with vertical padding and a rounded brush
 * background.
 */
package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.compose
import kotlin.jvm.internal.Lambda
import ui.theme.TabThemeData

class ScrollableTabBarLambda(
    private val pagerState: PagerState,
    private val verticalPadding: Float,
    private val brush: Brush?,
    private val style: TabThemeData
) : Lambda<Any>(3), (Any, Any, Any) -> Any {

    override fun invoke(tabPositions: Any, composer: Any, flags: Any): Any {
        // The tab positions arrive untyped and are only cast to List<*>; pagerIndicatorOffset
        // reads the elements.
        val tabPositions = tabPositions as List<*>
        val composer = composer as Composer
        val i = (flags as Number).toInt()
        if (isTraceInProgress()) {
            traceEventStart(
                -1299867380,
                i,
                -1,
                "com.example.nova.core.ui.component.ScrollableTabBar.<anonymous> (ScrollableTabbar.kt:51)"
            )
        }
        val companion = Modifier.Companion
        val pagerState = this.pagerState
        val indicatorOffset = pagerIndicatorOffset(tabPositions, pagerState)
        // The offset is used as a composed factory, and padding comes before height. For example,
        // a verticalPadding of 2f adds 2.dp above and 2.dp below the 4.dp bar, so the total height
        // is 8.dp.
        val modifier = companion.composed(factory = indicatorOffset).padding(vertical = verticalPadding.dp).height(4.dp)
        // A null brush falls back to the theme's indicatorBrush.
        val brush = this.brush ?: style.indicatorBrush
        // A 100.dp corner radius is larger than half of the bar's height, so the shape clamps it
        // and both ends are fully rounded.
        composer.compose { Box(modifier.background(brush, RoundedCornerShape(100.dp))) }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return Unit
    }
}
