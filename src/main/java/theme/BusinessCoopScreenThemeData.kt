/*
 * Carries styling for the business-cooperation screen, with a default for every field.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.component.Background
import app.ui.component.ButtonStyle

/**
 * Because every parameter has a default, the no-argument constructor works, and ThemeDataFactory
 * kind 1 uses it; items default to 10 dp rounded corners and zero elevation.
 */
data class BusinessCoopScreenThemeData(
    val darkStatusIcons: Boolean? = null,
    val background: Background? = null,
    val boarderColor: Color? = null,
    val listTileBackground: Background? = null,
    val itemShape: RoundedCornerShape = RoundedCornerShape(10.dp),
    val buttonText: String = "開始對話",
    val buttonStyle: ButtonStyle? = null,
    val bodyStyle: TextStyle? = null,
    val captionStyle: TextStyle? = null,
    val elevation: Dp = 0.dp
)
