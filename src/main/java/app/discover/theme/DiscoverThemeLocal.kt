/*
 * Gives compositions the discover theme, or the factory default when none is provided.
 */
package app.discover.theme

import androidx.compose.runtime.compositionLocalOf

val LocalDiscoverTheme = compositionLocalOf { DiscoverThemeDataFactory.defaultInstance() }
