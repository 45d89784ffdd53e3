/*
 * Builds tab-bar theme data from the ambient LocalTabBarStyle, keeping its selected and unselected
 * text styles but with black text. It adds a solid highlight brush, and it must be called during
 * composition because it reads a CompositionLocal.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import ui.theme.LocalTabBarStyle
import ui.theme.TabThemeData
import app.theme.ThemeColors

/**
 * Tab theme for a white surface: the current tab text styles in black.
 */
class TabThemeProvider {
    @Composable
    operator fun invoke(): TabThemeData {
        val theme = LocalTabBarStyle.current
        val selectedTextStyle = theme.selectedTextStyle.copy(color = Color.Black)
        val unselectedTextStyle = theme.unselectedTextStyle.copy(color = Color.Black)
        return TabThemeData(selectedTextStyle, unselectedTextStyle, SolidColor(ThemeColors.highlight))
    }

    companion object {
        /**
         * The class holds no state, so this single instance can serve every caller.
         */
        val instance = TabThemeProvider()
    }
}
