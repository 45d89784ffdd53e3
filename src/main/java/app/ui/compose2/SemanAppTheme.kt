package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.compose.compose

/**
 * The app's theme root: MaterialTheme, the overlay, the badge, the button styles and the feature
 * themes ([ThemeLambda]'s chain) around [content].
 */
@Composable
fun SemanAppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    // The 2 is passed to ThemeLambda unchanged from the lowered calling form; change it only
    // together with ThemeLambda's handling of it.
    ThemeLambda(darkTheme, content, 2)()
}

/** [SemanAppTheme] in the lowered form the activities call; [darkTheme] is false when bit 0 of [default] is set. */
@JvmName("SemanAppThemeLowered")
fun SemanAppTheme(darkTheme: Boolean, content: (Composer, Int) -> Any?, composer: Composer, changed: Int, default: Int) {
    // Set bit 0 means the caller left darkTheme out, so the passed value is ignored and the
    // default, false, applies.
    val dark = if (default and 1 != 0) false else darkTheme
    // The content is re-entered with the current composer and a changed mask of 0.
    composer.compose { SemanAppTheme(dark) { content(currentComposer, 0) } }
}
