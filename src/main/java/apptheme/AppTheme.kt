/*
 * Runs a lowered composable inside a theme variant chosen by a boolean, through composer.compose.
 */
package apptheme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import app.compose.compose
import ui.theme.ThemeProvider
import ui.theme.ThemeVariant

object AppTheme {
    /** Shows [content] (a lowered composable) in the light or dark theme variant. */
    fun content(isLight: Boolean, content: ComposableLambda, composer: Composer, changed: Int) = composer.compose {
        val variant = if (isLight) ThemeVariant.Light else ThemeVariant.Dark
        // The content is called with currentComposer and changed 0 inside the provider, so it
        // reads the chosen LocalThemeVariant.
        CompositionLocalProvider(ThemeProvider.LocalThemeVariant provides variant) { content(currentComposer, 0) }
    }
}
