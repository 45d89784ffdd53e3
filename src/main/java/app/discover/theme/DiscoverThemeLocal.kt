package app.discover.theme

import androidx.compose.runtime.compositionLocalOf

val LocalDiscoverTheme = compositionLocalOf { DiscoverThemeDataFactory.defaultInstance() }

/** The same local, under the name the discover screen reads it. */
val DiscoverThemeLocal get() = LocalDiscoverTheme
