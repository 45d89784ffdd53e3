package theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.component.Background
import app.ui.component.ButtonStyle

/**
 * Backgrounds, icon resource IDs and the decorator may be null; tints, the sign-in button style
 * and text styles must always be given.
 */
data class AccountScreenThemeData(
    val background: Background?,
    val headBackground: Background?,
    val headHalfBackground: Background?,
    val settingIcon: Int?,
    val brandLogoResId: Int?,
    val likeIconResId: Int?,
    val historyIconResId: Int?,
    val favoriteIconResId: Int?,
    val shareIconResId: Int?,
    val appCenterIconResId: Int?,
    val businessCoopIconResId: Int?,
    val settingButtonTint: Color,
    val signInButtonStyle: ButtonStyle,
    val uidTextStyle: TextStyle,
    val moreServiceTextStyle: TextStyle,
    val moreServiceIconTint: Color,
    val moreServiceDecorator: Modifier?,
)
