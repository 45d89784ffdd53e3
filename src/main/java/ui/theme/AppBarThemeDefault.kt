package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Default is a factory lambda, so each call builds a fresh AppBarThemeData.
 */
object AppBarThemeDefault {
  // Builds the default app bar theme: white content, everything else at its defaults.
  val Default: () -> AppBarThemeData = {
    AppBarThemeData(
      contentColor = Color.Companion.White,
    )
  }
}
