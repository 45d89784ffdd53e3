/*
 * Each call of Default builds a fresh VideoPlayerStyleData. It recolors the favorite and
 * skip-preview buttons, turns the seek background from white to black at 0.3 alpha, and sets
 * favoriteAnimation to 0.
 */
package ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

object VideoPlayerStyleDefault {
  // Builds the default video player style.
  val Default: () -> VideoPlayerStyleData = {
    VideoPlayerStyleData(
      favoriteButtonBackground = Color.Companion.White,
      favoriteButtonForeground = Color(0xFF2E2E2E).copy(alpha = 0.4f),
      skipPreviewButtonBackground = Color.Companion.Black,
      skipPreviewButtonForeground = SolidColor(value = Color.Companion.Yellow),
      seekPositionBackground = Color.Companion.Black.copy(alpha = .3f),
      favoriteAnimation = 0
    )
  }
}
