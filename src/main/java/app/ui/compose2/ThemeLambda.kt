/*
 * Builds a nested theme wrapper from one class whose tag picks the layer. A call with any tag
 * other than 0 or 1 sets up MaterialTheme, which renders this class again with tag 1. That puts an
 * Overlay around HeartIconLambda, whose badge content renders this class with tag 0, adding button
 * styles around SemanAppThemeContent. darkTheme and content pass unchanged through each layer.
 */
package app.ui.compose2

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.component.ButtonComponents
import overlay.Overlay
import ui.theme.ColorPalette
import ui.theme.ThemeProvider

/**
 * Each layer builds a fresh instance, so tag alone decides which branch runs, and a tag outside 0
 * and 1 starts the chain from the outermost layer.
 */
internal class ThemeLambda(
  private val darkTheme: Boolean,
  private val content: @Composable () -> Unit,
  private val tag: Int,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The else branch uses lightColors with only primary replaced by accentColor. Its text styles
    // h4, h5, h6, body1, caption and overline take ColorPalette.textOnDark when
    // ThemeProvider.isDark reports the current LocalThemeVariant as dark, else Color.White.
    when (tag) {
      // Innermost layer, and the only branch where the caller's content is handed on to
      // SemanAppThemeContent; when reached through the chain it runs inside the MaterialTheme,
      // Overlay and badge layers.
      0 -> ButtonComponents.ProvideButtonStyles(
        styles = buttonStyles,
        content = { SemanAppThemeContent(darkTheme, content) },
      )
      // Middle layer: HeartIconLambda draws its badge and hands content back to this class with
      // tag 0, which ends the chain because that branch creates no further ThemeLambda.
      1 -> Overlay { HeartIconLambda(darkTheme, content)() }
      else -> MaterialTheme(
        colors = lightColors(primary = accentColor),
        typography = Typography(
          h1 = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = 40.sp
          ),
          h2 = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = 34.sp,
            letterSpacing = 1.5.sp,
          ),
          h3 = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = 28.sp
          ),
          h4 = TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.W400,
            color = if (ThemeProvider.isDark(ThemeProvider.LocalThemeVariant.current)) ColorPalette.textOnDark else Color.White
          ),
          h5 = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = 20.sp,
            color = if (ThemeProvider.isDark(ThemeProvider.LocalThemeVariant.current)) ColorPalette.textOnDark else Color.White
          ),
          h6 = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = 16.sp,
            letterSpacing = 3.sp,
            lineHeight = 20.sp,
            color = if (ThemeProvider.isDark(ThemeProvider.LocalThemeVariant.current)) ColorPalette.textOnDark else Color.White
          ),
          subtitle1 = TextStyle(
            fontWeight = FontWeight.Light,
            fontSize = 14.sp,
            letterSpacing = 3.sp,
            lineHeight = 20.sp
          ),
          subtitle2 = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            letterSpacing = 0.1.em
          ),
          body1 = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            letterSpacing = 0.1.em,
            color = if (ThemeProvider.isDark(ThemeProvider.LocalThemeVariant.current)) ColorPalette.textOnDark else Color.White
          ),
          body2 = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            letterSpacing = 0.1.em,
            lineHeight = 20.sp
          ),
          button = TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            letterSpacing = 0.2.em,
            lineHeight = 16.sp
          ),
          caption = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = 12.sp,
            color = if (ThemeProvider.isDark(ThemeProvider.LocalThemeVariant.current)) ColorPalette.textOnDark else Color.White
          ),
          overline = TextStyle(
            fontWeight = FontWeight.W400,
            fontSize = 10.sp,
            color = if (ThemeProvider.isDark(ThemeProvider.LocalThemeVariant.current)) ColorPalette.textOnDark else Color.White
          )
        ),
        content = { ThemeLambda(darkTheme, content, 1)() },
      )
    }
  }
}
