package app.ui.effects

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import app.compose.compose
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/** Black system bars with light icons while the video screen shows; after it, transparent bars with the earlier icon shade. */
object SystemBarsEffect {
    fun content(composer: Composer, changed: Int) = composer.compose {
        val controller = rememberSystemUiController()
        DisposableEffect(controller) {
            // The current icon shade is read before the bars go black, so onDispose can restore
            // it.
            val darkIcons = controller.statusBarDarkContentEnabled
            controller.setSystemBarsColor(Color.Black, darkIcons = false)
            // The icon shade is restored but the colour is not: the bars always end transparent,
            // whatever they were before.
            onDispose { controller.setSystemBarsColor(Color.Transparent, darkIcons) }
        }
    }
}
