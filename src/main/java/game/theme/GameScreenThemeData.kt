/*
 * Holds every visual setting for a game screen as one immutable value: the password entry cells,
 * text inputs, wallet and deposit cards, payment buttons, the game grid, lobby tabs, platform
 * entries and the customer service dialog. Each property has a default, so a plain
 * GameScreenThemeData() is already a complete theme, and a variant only needs to pass the values
 * it changes. Data class copy() supports the same, deriving a theme from an existing one. Corner
 * radii are mostly 10.dp for cards, inputs and buttons and 4.dp for the small password cells.
 * Colors are taken partly from ColorPalette and partly from literal ARGB values.
 */
package game.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.component.BackgroundBrush
import app.ui.component.Background
import app.ui.component.BackgroundFactory
import app.ui.component.BorderStroke
import app.ui.component.ButtonComponents
import app.ui.component.ButtonStyle

import ui.theme.ColorPalette

/**
 * Only darkStatusIcons, hintTextColor, broadcastMarqueeIcon and the three lobbyTab fields default
 * to null, so callers must handle a missing value for those alone; background is nullable but
 * defaults to a black background from BackgroundFactory. passwordCount (4) and passwordDpSize
 * (34.2 by 32 dp) set the number and size of the cells, and gameListSpan (4) with 8.dp gaps on
 * each axis sets the grid. The orange Color(0xFFFF8300) appears in both passwordFocusBorder and
 * textInputFocusedBorderColor, so changing the focus look means editing both. The two payment
 * button styles share title and fill and both keep a 1.dp border; only the border color differs,
 * and the unselected one matches its own fill.
 */
data class GameScreenThemeData(
    val darkStatusIcons: Boolean? = null,
    val background: Background? = BackgroundFactory.fromColor(Color.Black),
    val passwordCount: Int = 4,
    val passwordDpSize: DpSize = DpSize(34.2.dp, 32.dp),
    val passwordTextStyle: TextStyle = TextStyle(color = Color.Black, fontWeight = FontWeight.Bold),
    val passwordFocusBorder: BorderStroke = BorderStroke(1.dp, SolidColor(Color(0xFFFF8300)), shape = RoundedCornerShape(4.dp)),
    val passwordBgBrush: BackgroundBrush = BackgroundBrush(SolidColor(ColorPalette.inputBackground), shape = RoundedCornerShape(4.dp)),
    val labelTextStyle: TextStyle = TextStyle(color = Color.White, fontSize = 14.sp),
    val refreshIconBgBrush: BackgroundBrush = BackgroundBrush(Brush.verticalGradient(
        listOf(
            Color(0xFFF47C0C),
            Color(0xFFF62A5B),
        )
    ), shape = CircleShape),
    val hintTextColor: Color? = null,
    val lendingIconTint: Color = ColorPalette.leadingIconTint,
    val trailingIconTint: Color = ColorPalette.trailingIconTint,
    val textInputShape: Shape = RoundedCornerShape(10.dp),
    val textInputBgColor: Color = ColorPalette.inputBackground,
    val textInputFocusedBorderColor: Color = Color(0xFFFF8300),
    val textInputUnfocusedBorderColor: Color = Color.Transparent,
    val broadcastMarqueeIcon: Int? = null,
    val walletCardBgBrush: BackgroundBrush = BackgroundBrush(Brush.verticalGradient(
        listOf(
            Color(0xFFFFE68B),
            Color(0xFFFF8C04),
        )
    ), shape = RoundedCornerShape(10.dp)),
    val walletCardForegroundBrush: Brush = SolidColor(ColorPalette.cardContent),
    val walletCardCopyIconTint: Color = ColorPalette.cardContent,
    val gameListSpan: Int = 4,
    val gameListHorizontalSpace: Dp = 8.dp,
    val gameListVerticalSpace: Dp = 8.dp,
    val scrollToTopBgColor: Color = ColorPalette.highlight,
    val scrollToTopFgColor: Color = Color.Black,
    val depositWalletCardBgBrush: BackgroundBrush = BackgroundBrush(Brush.horizontalGradient(
        listOf(
            Color(0xFFFC823E),
            Color(0xFFAF501B),
        )
    ), shape = RoundedCornerShape(10.dp)),
    val depositWalletCardBgBorderBrush: BackgroundBrush = BackgroundBrush(Brush.horizontalGradient(
        listOf(
            Color(0xFFF4B30C),
            Color(0xFFF47C0C),
        )
    ), shape = RoundedCornerShape(10.dp)),
    val depositWalletCardForegroundColor: Color = Color.White,
    val paymentSelectedButtonStyle: ButtonStyle = ButtonStyle(
        titleStyle = ButtonComponents.ButtonTextStyle.copy(color = Color.White),
        background = BackgroundBrush(SolidColor(ColorPalette.panelBackground), shape = RoundedCornerShape(10.dp)),
        border = BorderStroke(1.dp, SolidColor(Color(0xFFFF7D6B)), shape = RoundedCornerShape(10.dp)),
    ),
    val paymentUnselectedButtonStyle: ButtonStyle = ButtonStyle(
        titleStyle = ButtonComponents.ButtonTextStyle.copy(color = Color.White),
        background = BackgroundBrush(SolidColor(ColorPalette.panelBackground), shape = RoundedCornerShape(10.dp)),
        border = BorderStroke(1.dp, SolidColor(ColorPalette.panelBackground), shape = RoundedCornerShape(10.dp)),
    ),
    val detailSectionBgColor: Color = ColorPalette.panelBackground,
    val copyIconTint: Color = ColorPalette.inputBackground,
    val lobbyTabIndicatorBrush: Brush? = null,
    val lobbyTabSelectedTextStyle: TextStyle? = null,
    val lobbyTabUnselectedTextStyle: TextStyle? = null,
    val gamePlatformNameTextColor: Color = Color.White,
    val gamePlatformBalanceTextColor: Color = ColorPalette.highlight,
    val gamePlatformBorderColor: Color = ColorPalette.platformBorder,
    val customerServiceDialogBackground: Color = ColorPalette.cardContent,
    val customerServiceDialogTextColor: Color = Color.White,
    val customerServiceDialogItemButtonColor: Color = Color(0xFFFD2A53),
    val customerServiceDialogDividerColor: Color = Color(0xFF3E3E3E),

)
