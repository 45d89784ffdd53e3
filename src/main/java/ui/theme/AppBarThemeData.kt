/*
 * Holds app bar styling as one immutable value where only the content color must be given.
 */
package ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.auth.Drawables
import app.ui.component.Background
import app.ui.component.BackgroundFactory

/**
 * Unset fields default to a 16 dp back icon, no leading-icon tint and a transparent solid-color
 * background.
 */
data class AppBarThemeData(
    val contentColor: Color,
    val backIcon: Int = Drawables.nova_core_ui_ic_arrow_left_16x16,
    val backIconSize: Dp = 16.dp,
    val leadingIconTint: Color? = null,
    val background: Background = BackgroundFactory(
      SolidColor(Color.Transparent)
    ),
)
