/*
 * Holds the styling a filter screen is built from: optional backgrounds, brushes and status-icon
 * choice, required option colors and selected-option shape, and padding and modifier defaults.
 */
package filter.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.ui.component.BackgroundSpec

/**
 * Only the two option colors and the selected shape have no default, so every construction must
 * supply them; padding defaults to 16dp at the bottom only.
 */
data class FilterScreenThemeData(
    val darkStatusIcons: Boolean? = null,
    val background: BackgroundSpec? = null,
    val titleBarBackground: BackgroundSpec? = null,
    val filterContainerBackground: Brush? = null,
    val filterCollapseBackground: Brush? = null,
    /** 選中的篩選項文字顏色 */
    val selectedOptionForegroundColor: Color,
    val optionBackground: Brush? = null,
    val selectedOptionShape: Shape,
    /** 未選中的篩選項文字顏色 */
    val unselectedOptionForegroundColor: Color,
    val filterContentPadding: PaddingValues = PaddingValues(bottom = 16.dp),
    val contentModifier: Modifier = Modifier,
)
