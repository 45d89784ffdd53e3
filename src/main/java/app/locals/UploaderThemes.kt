package app.locals

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import app.ui.component.BackgroundFactory

object UploaderThemes {
  val defaultUploaderTheme = UploaderThemeData(background = BackgroundFactory.fromColor(Color.Black))
  
  /**
   * The default factory means reads with no provider above them get the default uploader theme
   * rather than failing.
   */
  val LocalUploaderTheme = compositionLocalOf(
    defaultFactory = ShortVideoThemeSupplier.uploaderThemeSupplier
  )
  
  /**
   * Only the background differs from the default, so the white-text styles stay as they are.
   */
  val WhiteTheme = UploaderThemeData(background = BackgroundFactory.fromColor(Color.White))
}
