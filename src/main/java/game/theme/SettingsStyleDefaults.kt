/*
 * Holds ready-made GameScreenThemeData values and the composition local that hands one down the UI
 * tree. A screen can provide AppStyle or DefaultStyle through LocalStyles, and its children read
 * the current value from it. AppStyle sets colours, brushes, shapes, sizes and text styles for
 * password boxes, labels, text inputs, wallet and deposit cards, the game list, the scroll-to-top
 * control, payment buttons and game platform entries. Every field it leaves out keeps the
 * constructor's default.
 */
package game.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.component.BackgroundBrush
import app.ui.component.BackgroundFactory
import app.ui.component.BorderStroke
import app.ui.component.ButtonComponents
import app.ui.component.ButtonStyle
import ui.theme.ColorPalette

/**
 * Being a Kotlin object, each style here is built once, on first use, and then shared by every
 * reader.
 */
object SettingsStyleDefaults {

    /**
     * Being static, a newly provided value recomposes all content under the provider rather than
     * tracking individual reads. With no provider above, the factory builds a fresh
     * default-constructed instance, not the DefaultStyle object.
     */
    val LocalStyles = staticCompositionLocalOf { GameScreenThemeData() }

    /**
     * Built from the constructor defaults alone.
     */
    val DefaultStyle: GameScreenThemeData = GameScreenThemeData()

    /**
     * The accent 0xffff8300 outlines both a focused password box and a focused text input, while
     * an unfocused input's border is transparent. Password boxes use 4 dp corners, and inputs,
     * wallet cards and payment buttons use 10 dp. The two payment styles share text and background
     * and both keep a 1 dp border. The selected one draws that border as a gradient ending in the
     * deposit card colour 0xfffa388d, and the unselected one uses its own background colour, so
     * its border blends in. gameListSpan is 4, with 8 dp spacing both ways.
     */
    val AppStyle = GameScreenThemeData(
        darkStatusIcons = true,
        background = BackgroundFactory.fromColor(color = Color.White),
        passwordCount = 4,

        passwordDpSize = DpSize(34.2f.dp, 32.dp),
        passwordTextStyle = TextStyle(color = Color.Black),
        passwordFocusBorder = BorderStroke(
            width = 1.dp,
            brush = SolidColor(value = Color(0xffff8300)),
            shape = RoundedCornerShape(4.0f.dp),
        ),
        passwordBgBrush = BackgroundBrush(
            brush = SolidColor(value = ColorPalette.selectedBackground),
            shape = RoundedCornerShape(4.0f.dp)
        ),
        labelTextStyle = TextStyle(
            color = ColorPalette.primaryText,
            fontSize = 14.sp,
        ),
        refreshIconBgBrush = BackgroundBrush(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xfff47c0c),
                    Color(0xfff62a5b),
                ),
            ),
            shape = CircleShape,
        ),
        lendingIconTint = ColorPalette.iconTint,
        trailingIconTint = ColorPalette.secondaryIcon,
        textInputShape = RoundedCornerShape(size = 10.0f.dp),
        textInputBgColor = ColorPalette.selectedBackground,
        textInputFocusedBorderColor = Color(0xffff8300),
        textInputUnfocusedBorderColor = Color.Transparent,
        walletCardBgBrush = BackgroundBrush(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xfffff3db),
                    Color(0xfffefdf9),
                ),
            ),
            shape = RoundedCornerShape(10.0f.dp),
        ),
        walletCardForegroundBrush = SolidColor(value = ColorPalette.primaryText),
        walletCardCopyIconTint = ColorPalette.primaryText,
        gameListSpan = 4,
        gameListHorizontalSpace = 8.0f.dp,
        gameListVerticalSpace = 8.0f.dp,
        scrollToTopBgColor = ColorPalette.shadow,
        scrollToTopFgColor = Color.White,
        depositWalletCardBgBrush = BackgroundBrush(
            brush = SolidColor(value = Color(0xfffa388d)),
            shape = RoundedCornerShape(10.0f.dp),
        ),
        depositWalletCardBgBorderBrush = BackgroundBrush(
            brush = SolidColor(value = Color.Transparent),
            shape = RoundedCornerShape(10.0f.dp),
        ),

        depositWalletCardForegroundColor = Color.White,
        paymentSelectedButtonStyle = ButtonStyle(
            titleStyle = ButtonComponents.ButtonTextStyle.copy(color = ColorPalette.primaryText),
            background = BackgroundBrush(
                brush = SolidColor(value = ColorPalette.secondaryBackground),
                shape = RoundedCornerShape(10.0f.dp),
            ),
            border = BorderStroke(
                width = 1.dp,
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xffff86bd),
                        Color(0xfffa388d),
                    ),
                ),
                shape = RoundedCornerShape(10.0f.dp),
            ),
        ),
        paymentUnselectedButtonStyle = ButtonStyle(
            titleStyle = ButtonComponents.ButtonTextStyle.copy(color = ColorPalette.primaryText),
            background = BackgroundBrush(
                brush = SolidColor(value = ColorPalette.secondaryBackground),
                shape = RoundedCornerShape(10.0f.dp),
            ),
            border = BorderStroke(
                width = 1.dp,
                brush = SolidColor(value = ColorPalette.secondaryBackground),
                shape = RoundedCornerShape(10.0f.dp),
            ),
        ),

        detailSectionBgColor = ColorPalette.secondaryBackground,
        copyIconTint = ColorPalette.primaryText,
        gamePlatformNameTextColor = Color.Black,
        gamePlatformBalanceTextColor = ColorPalette.iconTint,
        gamePlatformBorderColor = ColorPalette.secondaryBackground,
    )
}
