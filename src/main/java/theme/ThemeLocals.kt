package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import nova.app.R

object ThemeLocals {
    init {
        // Constructed and discarded.
        SettingScreenThemeData(idCardBackground = 0)
    }

    val settingScreenThemeData = SettingScreenThemeData(idCardBackground = R.drawable.img_id_card_background)

    /**
     * Read outside any provider, themeLocal falls back to the shared setting screen data.
     */
    val themeLocal: ProvidableCompositionLocal<Any?> =
        compositionLocalOf(defaultFactory = ThemeDataFactory.settingThemeFactory)
}
