/*
 * Gathers the colors, brushes, icons and sizes used by the video player controls into one
 * immutable value. Every field has a default, so callers override only what differs.
 */
package ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.DpSize

/**
 * Foregrounds default to white, and the lock background comes from ThemeColors. The favorite and
 * skip-preview backgrounds default to Unspecified. The seek track defaults to white at 0.3 alpha
 * with a black total-length color. All Int fields, the prepare-video size and the slider and
 * skip-preview brushes default to null.
 */
data class VideoPlayerStyleData(
  val lockButtonBackground: Color = ThemeColors.LockButtonBackground,
  val lockButtonForeground: Color = Color.Companion.White,
  val sliderThumb: Brush? = null,
  val sliderForeground: Color? = null,
  val favoriteButtonBackground: Color = Color.Companion.Unspecified,
  val favoriteButtonForeground: Color = Color.Companion.White,
  val skipPreviewButtonBackground: Color = Color.Companion.Unspecified,
  val skipPreviewButtonForeground: Brush? = null,
  val seekPositionBackground: Color = Color.Companion.White.copy(alpha = 0.3f),
  val seekPositionTotalLengthColor: Color = Color.Companion.Black,
  val seekPositionForeground: Brush = SolidColor(value = Color.Companion.White),
  val favoriteAnimation: Int? = null,
  val videoBuffering: Int? = null,
  val skipPreviewIcon: Int? = null,
  val lockIcon: Int? = null,
  val unlockIcon: Int? = null,
  val prepareVideo: Int? = null,
  val prepareVideoSize: DpSize? = null,
  val prepareSloganColor: Color = Color.Companion.White,
  val prepareVideoBackground: Int? = null,
  val prepareVideoForeground: Int? = null,
  val replayIcon: Int? = null,
  val fastRewindIcon: Int? = null,
  val fastForwardIcon: Int? = null,
  val brightnessIcon: Int? = null,
  val muteIcon: Int? = null,
  val volumeIcon: Int? = null
)
