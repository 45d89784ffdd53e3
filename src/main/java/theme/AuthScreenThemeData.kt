/*
 * Describes the auth screen's styling, where only the background and the five icon resource ids
 * must be given and everything else has defaults.
 */
package theme

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.ui.component.Background
import app.ui.component.ButtonStyle
import ui.theme.ColorPalette

/**
 * Defaults give square text inputs with a 0 dp corner radius, a 260 by 40 dp sign-up button size
 * modifier, null for the optional colors, the button style and the status-icon flag, and icon
 * tints taken from ColorPalette; a null darkStatusIcons is a third state beside true and false.
 */
data class AuthScreenThemeData(val background: Background?,
                               val textInputShape: Shape = RoundedCornerShape(0.dp),
                               val buttonStyle: ButtonStyle? = null,
                               val placeholderColor: Color? = null,
                               val footerEmphasisTextColor: Color? = null,
                               val footerTextColor: Color? = null,
                               val signUpBtnSize: Modifier = Modifier.size(260.dp, 40.dp),
                               val darkStatusIcons: Boolean? = null,
                               val lendingIconTint: Color = ColorPalette.leadingIconTint,
                               val trailingIconTint: Color = ColorPalette.trailingIconTint,
                               val accountIconResId: Int,
                               val passwordIconResId: Int,
                               val passwordAgainIconResId: Int,
                               val showPasswordIconResId: Int,
                               val hidePasswordIconResId: Int,
                               )
