package app.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import app.ui.component.BackgroundContainer
import ui.theme.ThemeLocals

/** How the CMS home's top banner lays out its tags. */
enum class CmsTagType { Type1, Type2 }

/**
 * The default is built when the local is read with no value provided.
 */
val LocalCmsScreenThemeData = compositionLocalOf { defaultCMSScreenThemeData() }

/** A full-size surface painted with the current screen theme's background. */
@Composable
fun ThemedSurface(content: @Composable () -> Unit) {
    BackgroundContainer(Modifier.fillMaxSize(), ThemeLocals.LocalScreenThemeData.current.background) { content() }
}

/**
 * The same type under the Cms spelling.
 */
typealias CmsScreenThemeData = CMSScreenThemeData
