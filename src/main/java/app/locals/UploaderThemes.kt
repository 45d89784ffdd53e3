/*
 * Defines the uploader screen's default theme with a black background and a composition local that
 * supplies it when nothing else is provided. defaultUploaderTheme is declared first because
 * WhiteTheme copies its styles during object initialization.
 */
package app.locals

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import app.ui.component.BackgroundFactory

object UploaderThemes {
  val defaultUploaderTheme = UploaderThemeData(background = BackgroundFactory.fromColor(Color.Black))
  
  /**
   * The factory runs only when no CompositionLocalProvider sets a value; through
   * ShortVideoThemeSupplier it returns defaultUploaderTheme.
   */
  val LocalUploaderTheme = compositionLocalOf(
    defaultFactory = ShortVideoThemeSupplier.uploaderThemeSupplier
  )
  
  /**
   * The default's styles with dark text, so it reads on the white background.
   */
  val WhiteTheme = UploaderThemeData(
    background = BackgroundFactory.fromColor(Color.White),
    emphasisTextStyle = defaultUploaderTheme.emphasisTextStyle.copy(color = Color.Black),
    bodyTextStyle = defaultUploaderTheme.bodyTextStyle.copy(color = Color.DarkGray),
    uploaderNameStyle = defaultUploaderTheme.uploaderNameStyle.copy(color = Color.Black),
  )
}
