package app.ui.component

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda
import ui.theme.TabThemeData

class ScrollableTabBarLambda(
    private val pagerState: PagerState,
    private val verticalPadding: Float,
    private val brush: Brush?,
    private val colors: TabThemeData
) : Lambda<Any>(3), (Any, Any, Any) -> Any {

    /**
     * Indicator content of the tab row; tabPositions is the list of tab bounds supplied by the
     * row.
     */
    override fun invoke(tabPositions: Any, composer: Any, flags: Any): Any {
        val tabPositions = tabPositions as List<*>
        val composer = composer as Composer
        val i = (flags as Number).toInt()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1299867380,
                i,
                -1,
                "com.example.nova.core.ui.component.ScrollableTabBar.<anonymous> (ScrollableTabbar.kt:51)"
            )
        }
        val companion = Modifier.Companion
        val tabDp = ScrollableTabBar.tabDp
        val pagerState = this.pagerState
        // Builds the composed modifier factory that places the indicator from the tab positions
        // and the pager state, so it tracks scrolling between pages.
        val tabPositions2 = ScrollableTabBarBoxContent(tabPositions, pagerState)
        // Indicator is a 4 dp tall bar, padded vertically by verticalPadding on both top and
        // bottom.
        val modifier = SizeKt.height_3ABfNKs(
            PaddingKt.`padding_VpY3zN4$default`(
                ComposedModifierKt.`composed$default`(
                    companion,
                    null,
                    tabPositions2,
                    1,
                    null
                ),
                0.0f,
                verticalPadding,
                1,
                null
            ),
            Dp.constructor_impl(4f)
        )
        // A non-null brush passed in wins over the theme's indicator brush.
        val brush = this.brush ?: colors.indicatorBrush
        // A 100 dp corner radius exceeds half the 4 dp height, so the bar always draws with fully
        // rounded ends.
        BoxKt.Box(
            BackgroundKt.`background$default`(
                modifier,
                brush,
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(
                    Dp.constructor_impl(100f)
                ),
                0.0f,
                4,
                null
            ),
            composer,
            0
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
        return Unit
    }
}
