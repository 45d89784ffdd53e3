package dimens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp

/**
 * Example: on a 414dp-wide screen, 16dp scales to 16 × 414 / 375 ≈ 17.66dp.
 */
object Dimensions {
    /** [dp] of a 375dp-wide design, scaled to this screen's width. */
    @Composable
    @ReadOnlyComposable
    fun scaled(dp: Dp): Dp = dp * (LocalConfiguration.current.screenWidthDp / 375f)
}
