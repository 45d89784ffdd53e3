/*
 * Groups the account screen's look: optional backgrounds, icon resource ids and menu-card
 * modifier, alongside a required header color, text styles and VIP button style.
 */
package theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.component.Background
import app.ui.component.ButtonStyle

/**
 * No parameter has a default, so each construction must pass every field, including the nullable
 * ones.
 */
data class AccountScreenThemeData(
    val background: Background?,
    val headBackground: Background?,
    val headHalfBackground: Background?,
    val settingIconRes: Int?,
    val logoRes: Int?,
    val likeIconRes: Int?,
    val historyIconRes: Int?,
    val favoriteIconRes: Int?,
    val shareIconRes: Int?,
    val appCenterIconRes: Int?,
    val businessCoopIconRes: Int?,
    val headerTextColor: Color,
    val vipButtonStyle: ButtonStyle,
    val nicknameTextStyle: TextStyle,
    val moreServiceTextStyle: TextStyle,
    val menuTitleTextStyle: TextStyle,
    val moreServiceIconTint: Color,
    val menuCardModifier: Modifier?,
)
