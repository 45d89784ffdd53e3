package app.ui.component

import androidx.compose.foundation.border
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.ThemeColors

/** Whether the app theme is dark. */
data class DarkThemeValue(val isDark: Boolean)

/**
 * Without a provider the theme reads as light. A change of value recomposes only the readers of
 * this local.
 */
val LocalDarkTheme = compositionLocalOf { DarkThemeValue(false) }

/** The fill behind the app update banner; none by default. */
val LocalUpdateBanner = compositionLocalOf<Brush?> { null }

/** A thin muted border along [shape]. */
fun Modifier.bordered(shape: Shape, width: Dp = 1.dp, color: Color = ThemeColors.borderMuted): Modifier =
    border(width, color, shape)
