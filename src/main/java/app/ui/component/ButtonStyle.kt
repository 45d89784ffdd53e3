/*
 * Describes a button's look; every field has a default, so ButtonStyle() gives a gray box with 4dp
 * rounded corners and no border or icon.
 */
package app.ui.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

data class ButtonStyle(
    val titleStyle: TextStyle = TextStyle(),
    val background: Background = BackgroundBrush(SolidColor(Color.Gray)),
    val shape: Shape = RoundedCornerShape(4.dp),
    val border: BorderStroke? = null,
    val icon: Int? = null,
    val iconSize: Dp = 16.dp,
) {

    companion object {
        /**
         * White 14sp regular-weight title text, kept apart from titleStyle, whose default is a
         * plain TextStyle().
         */
        val defaultTitleStyle = TextStyle(
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
        )
    }
}
