package l8

import kotlinx.coroutines.flow.MutableStateFlow
import ui.theme.BottomNavigationStyleData

/** The main screen's skin while the app runs: a bottom-bar style set over the theme's, or null. */
class AppMainSkinRuntime {
    /**
     * Null means the theme's own bottom-bar style applies.
     */
    val navigationStyle = MutableStateFlow<BottomNavigationStyleData?>(null)
}
