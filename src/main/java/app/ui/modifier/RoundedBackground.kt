package app.ui.modifier

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** [modifier] filled with [color] in a shape rounded by [radius]. */
fun roundedBackground(radius: Dp, modifier: Modifier, color: Color): Modifier =
    modifier.background(color, RoundedCornerShape(radius))
