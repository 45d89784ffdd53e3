/*
 * Holds bottom navigation styling: a background color, text styles for selected and unselected
 * items, and an optional background and border color.
 */
package ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.component.Background

data class BottomNavigationStyleData(
  val backgroundColor: Color,
  val selectedTextStyle: TextStyle,
  val unselectedTextStyle: TextStyle,
  val background: Background?,
  val borderColor: Color?,
)
