/*
 * Styles the settings screen; only idCardBackground is required, and ThemeLocals passes 0 for it.
 */
package theme

import androidx.compose.ui.graphics.Color
import app.ui.component.Background
import app.ui.component.ButtonStyle

data class SettingScreenThemeData(
    val darkStatusIcons: Boolean? = null,
    val background: Background? = null,
    val idCardBackground: Int,
    val saveIdCardButtonStyle: ButtonStyle? = null,
    val bodyTextColor: Color = Color.Black,
)
