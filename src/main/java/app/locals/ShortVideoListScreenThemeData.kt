/*
 * Holds the styling a short-video list screen reads: status bar icon choice, a top app bar
 * background that is transparent by default, cover border, screen background and list padding of 8
 * dp on every side.
 */
package app.locals

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.ui.component.Background
import app.ui.component.BackgroundFactory
import ui.style.BorderParams

/**
 * Nullable fields default to null, and copy() lets a variant change single fields of an existing
 * theme.
 */
data class ShortVideoListScreenThemeData(
  val darkStatusBarIcon: Boolean? = null,
  
  val topAppBarBackground: Background = BackgroundFactory.fromBrush(SolidColor(Color.Transparent)),
  
  val videoCoverStyle: BorderParams? = null,
  
  val background: Background? = null,
  
  val listContentPadding: PaddingValues = PaddingValues(8.dp),
)
