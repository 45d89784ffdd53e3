/*
 * Holds the visual settings for the discover screen in one immutable value, so a theme is
 * described by data rather than by code. Nullable fields default to null, which keeps an unset
 * value apart from a chosen one. The other fields carry concrete defaults: transparent panes,
 * square pane corners, 10.dp actor corners and white tag text. Because it is a data class, copy()
 * can build a variant that overrides only some fields.
 */
package app.discover.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.component.Background
import ui.theme.ColorPalette

data class DiscoverThemeData(
    val darkStatusIcon: Boolean? = null,
    val background: Background? = null,
    val leftPaneBackground: Color = Color.Transparent,
    val leftPaneShadow: Boolean = true,
    val rightPaneBackground: Color = Color.Transparent,
    val paneShape: RoundedCornerShape = RoundedCornerShape(0.dp),
    val categorySelectedBackground: Brush? = null,
    val categoryTextSelectedColor: Color = Color.White,
    val categoryTextUnselectedColor: Color? = null,
    val placeholderColor: Color = Color.Gray,
    val tabSelectedForegroundStyle: TextStyle? = null,
    val tabUnselectedForegroundStyle: TextStyle? = null,
    val sectionTitleTextColor: Color? = null,
    val actorShape: RoundedCornerShape = RoundedCornerShape(10.dp),
    val compactTagShape: RoundedCornerShape = RoundedCornerShape(4.dp),
    val compactTagBackground: Color = ColorPalette.ControlBackground,
    val compactTagForeground: Color = Color.White,
    val divider: Color = Color.White,
    val extraBottomPadding: Dp = 0.dp
)
