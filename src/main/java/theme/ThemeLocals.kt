/*
 * Holds the shared settings theme and a composition local that defaults to it.
 */
package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object ThemeLocals {
    val settingScreenThemeData = SettingScreenThemeData(idCardBackground = 0)

    /**
     * The default factory has kind 3, which falls to the else branch, so a read with no provider
     * returns settingScreenThemeData; the Any? type means readers must cast the result.
     */
    val themeLocal: ProvidableCompositionLocal<Any?> =
        compositionLocalOf(defaultFactory = ThemeDataFactory.settingThemeFactory)
}
