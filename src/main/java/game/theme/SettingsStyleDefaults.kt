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
import kd.ListFactory
import ui.theme.ColorPalette

/**
 * Theme values for the game screen. Any parameter that AppStyle leaves out keeps its default from
 * GameScreenThemeData.
 */
object SettingsStyleDefaults {

    /**
     * This is a static local, so reads are not tracked one by one. Providing a different value
     * recomposes everything below the provider. Without a provider, readers get a fresh default
     * GameScreenThemeData rather than DefaultStyle.
     */
    val LocalStyles = staticCompositionLocalOf { GameScreenThemeData() }

    /**
     * The all-defaults theme, built once and kept apart from the instance the local falls back to.
     */
    val DefaultStyle: GameScreenThemeData = GameScreenThemeData()

    /**
     * Colors are ARGB with a 0xff alpha, so they are opaque; only the Color.Transparent entries
     * let what is beneath show through. Vertical gradients run from the first color at the top to
     * the second at the bottom, and the horizontal border gradient runs left to right. Both column
     * counts are 4. The inactive button border is 1.dp like the active one but is painted in the
     * background color. It is invisible, yet the button keeps the same size in both states. The
     * 8.dp text width and height make a square.
     */
    val AppStyle = GameScreenThemeData(
        statusBarDarkIcons = true,
        backgroundBrush = BackgroundFactory.fromColor(color = Color.White),
        basicButtonColumnCount = 4,

        basicButtonSize = DpSize(34.2f.dp, 32.dp),
        basicButtonTextStyle = TextStyle(color = Color.Black),
        basicButtonBorder = BorderStroke(
            width = 1.dp,
            brush = SolidColor(color = Color(0xffff8300)),
            shape = RoundedCornerShape(4.0f.dp),
        ),
        buttonSelectedBackgroundBrush = BackgroundBrush(
            brush = SolidColor(color = ColorPalette.selectedBackground),
            outlineShape = RoundedCornerShape(4.0f.dp)
        ),
        buttonSelectedTextStyle = TextStyle(
            color = ColorPalette.primaryText,
            fontSize = 14.sp,
        ),
        refreshIconBackgroundBrush = BackgroundBrush(
            brush = Brush.verticalGradient(
                colors = ListFactory.of(
                    Color(0xfff47c0c),
                    Color(0xfff62a5b),
                ),
            ),
            outlineShape = CircleShape,
        ),
        pasteIconColor = ColorPalette.iconTint,
        eyeIconColor = ColorPalette.secondaryIcon,
        eyeOverlayShape = RoundedCornerShape(size = 10.0f.dp),
        eyeOverlayTextColor = ColorPalette.selectedBackground,
        eyeOverlayEyeColor = Color(0xffff8300),
        eyeOverlayEyeBackgroundColor = Color.Transparent,
        eyeOverlayBackgroundBrush = BackgroundBrush(
            brush = Brush.verticalGradient(
                colors = ListFactory.of(
                    Color(0xfffff3db),
                    Color(0xfffefdf9),
                ),
            ),
            outlineShape = RoundedCornerShape(10.0f.dp),
        ),
        eyeOverlayTextBackgroundBrush = SolidColor(color = ColorPalette.primaryText),
        eyeOverlayTitleColor = ColorPalette.primaryText,
        eyeOverlayColumnCount = 4,
        eyeOverlayTextWidth = 8.0f.dp,
        eyeOverlayTextHeight = 8.0f.dp,
        eyeOverlayShadowColor = ColorPalette.shadow,
        eyeOverlayButtonTextColor = Color.White,
        eyeOverlayButtonBackgroundBrush = BackgroundBrush(
            brush = SolidColor(color = Color(0xfffa388d)),
            outlineShape = RoundedCornerShape(10.0f.dp),
        ),
        eyeOverlayButtonActiveBackgroundBrush = BackgroundBrush(
            brush = SolidColor(color = Color.Transparent),
            outlineShape = RoundedCornerShape(10.0f.dp),
        ),

        eyeOverlayButtonActiveTextColor = Color.White,
        eyeOverlayActiveButtonStyle = ButtonStyle(
            titleStyle = ButtonComponents.ButtonTextStyle.copy(color = ColorPalette.primaryText),
            background = BackgroundBrush(
                brush = SolidColor(color = ColorPalette.secondaryBackground),
                outlineShape = RoundedCornerShape(10.0f.dp),
            ),
            border = BorderStroke(
                width = 1.dp,
                brush = Brush.horizontalGradient(
                    colors = ListFactory.of(
                        Color(0xffff86bd),
                        Color(0xfffa388d),
                    ),
                ),
                shape = RoundedCornerShape(10.0f.dp),
            ),
        ),
        eyeOverlayInactiveButtonStyle = ButtonStyle(
            titleStyle = ButtonComponents.ButtonTextStyle.copy(color = ColorPalette.primaryText),
            background = BackgroundBrush(
                brush = SolidColor(color = ColorPalette.secondaryBackground),
                outlineShape = RoundedCornerShape(10.0f.dp),
            ),
            border = BorderStroke(
                width = 1.dp,
                brush = SolidColor(color = ColorPalette.secondaryBackground),
                shape = RoundedCornerShape(10.0f.dp),
            ),
        ),

        eyeOverlayButtonColor = ColorPalette.secondaryBackground,
        eyeOverlayButtonTitleColor = ColorPalette.primaryText,
        eyeOverlayButtonActiveBorderColor = Color.Black,
        eyeOverlayButtonInactiveBorderColor = ColorPalette.iconTint,
        eyeOverlayEyeIconColor = ColorPalette.secondaryBackground,
    )
}
