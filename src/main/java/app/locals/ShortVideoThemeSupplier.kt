/*
 * Holds lambdas returning the default list, player and uploader themes, usable as
 * composition-local default factories.
 */
package app.locals

object ShortVideoThemeSupplier {
  
  //region Theme Suppliers
  val listThemeSupplier = {
    ShortVideoListThemes.defaultListTheme
  }
  
  val playerThemeSupplier = {
    ShortVideoPlayerScreenThemeData()
  }
  
  val uploaderThemeSupplier = {
    UploaderThemes.defaultUploaderTheme
  }
  //endregion
  
}
