/*
 * Holds screen styling where the status-icon flag and the background are both optional and null by
 * default.
 */
package ui.theme

import app.ui.component.Background

data class ScreenThemeData(
  val darkStatusIcon: Boolean? = null,
  val background: Background? = null,
)
