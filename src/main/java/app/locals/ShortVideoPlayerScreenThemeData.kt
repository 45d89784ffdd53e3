/*
 * Collects the look of the short-video player screen in one immutable value: text styles for
 * uploader name and description, colors for background, bottom buttons, progress bar and tags, a
 * divider brush, icon tints and drawable resource ids. Every field has a default, so
 * ShortVideoPlayerScreenThemeData() alone yields a full theme, which is what
 * ShortVideoThemeSupplier.playerThemeSupplier returns.
 */
package app.locals

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import shortvideo.R
import ui.theme.ColorPalette
import ui.theme.IconDefaults

/**
 * The three Int fields are drawable resource ids; heartIcon and noNetwork default to null while
 * flyingHeartIcon points at a bundled image. Text colors are set both inside the TextStyles and as
 * separate fields.
 */
data class ShortVideoPlayerScreenThemeData(
  val uploaderNameStyle: TextStyle = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
  ),
  val descStyle: TextStyle = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
  ),
  
  val background: Color = Color(0xFF121317),
  val bottomButtonBackground: Color = Color.Black,
  val bottomButtonForeground: Color = Color.White,
  val bottomButtonIconTint: Color? = null,
  val mediaProgressBarForegroundColor: Color = Color(0xFFFA388D),
  
  val descriptionTextColor: Color = Color.White,
  val uploaderTextColor: Color = Color.White,
  
  val tagsForeground: Color = Color.White,
  val tagsBackground: Color = Color.Black.copy(alpha = 0.2f),
  
  val divider: Brush = SolidColor(ColorPalette.dividerColor),
  
  val favoriteIconTint: Color = Color(0xFFF4B940),
  val likeIconTint: Color = IconDefaults.likeTint,
  
  val heartIcon: Int? = null,
  val noNetwork: Int? = null,
  val flyingHeartIcon: Int? = R.drawable.feature_shortvideo_img_flying_heart,
)
