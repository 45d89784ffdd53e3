/*
 * Styles the my-videos screen; every field has a default, so ThemeDataFactory kind 2 builds it
 * with no arguments, and content padding defaults to 8 dp on every side.
 */
package theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.component.Background

data class MyVideosScreenThemeData(
    val darkStatusBarIcon: Boolean? = null,
    val background: Background? = null,
    val tabSelectedForegroundStyle: TextStyle? = null,
    val tabUnselectedForegroundStyle: TextStyle? = null,
    val contentPadding: PaddingValues = PaddingValues(8.dp)
)
