/*
 * Exposes a composition local for filter theme data, null unless provided, plus a default theme.
 */
package filter.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object FilterTheme {
    val filterThemeLocal = compositionLocalOf<FilterScreenThemeData?> {
        null
    }

    /**
     * Sets only the three required fields; the rest keep constructor defaults.
     */
    val defaultTheme = FilterScreenThemeData(
        selectedOptionForegroundColor = Color.White,
        selectedOptionShape = RoundedCornerShape(4.dp),
        unselectedOptionForegroundColor = Color.White,
    )
}
