/*
 * Holds tab styling: text styles for selected and unselected tabs, plus the brush for the
 * indicator.
 */
package ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle

data class TabThemeData(
  val selectedTextStyle: TextStyle,
  val unselectedTextStyle: TextStyle,
  val indicatorBrush: Brush,
)
