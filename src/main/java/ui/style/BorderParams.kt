package ui.style

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** How a video cover is framed: its corners, an optional border, its aspect ratio and title text. */
data class BorderParams(
    val shape: Shape = RoundedCornerShape(4.dp),
    val borderWidth: Dp = 0.dp,
    val borderColor: Color = Color.Transparent,
    val aspectRatio: Float = 3f / 4f,
    val titleStyle: TextStyle = TextStyle(color = Color.White, fontSize = 12.sp),
)
