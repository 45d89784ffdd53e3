/*
 * Gathers the colours, text styles, shapes, button styles and drawable resource IDs for a novel's
 * detail and chapter screens into one immutable value. The defaults form a dark palette: a black
 * background, bold white 16sp cover titles and a vertical brush that fades from transparent to
 * black. The nullable fields (banner, chapterBanner, tagBackgroundBrush, buttonStyle) default to
 * null. As a data class it lets callers derive a themed variant with copy().
 */
package app.novel.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.component.BackgroundBrush
import app.ui.component.BorderStroke
import app.ui.component.ButtonComponents
import app.ui.component.ButtonStyle
import banner.BannerContent
import nova.app.R
import ui.theme.ColorPalette
import ui.theme.IconDefaults

/**
 * The colour 0xFFFC413E appears in three places: bgBrush, the active chapter button's text, and
 * that button's border. Changing the accent therefore means editing all three. Both chapter button
 * styles share a ControlBackground fill, 5.dp corners and a 1.dp border. They differ only in text
 * colour and border brush, and the inactive border uses the same colour as its fill. The Int icon
 * fields hold Android drawable resource IDs from R.drawable, not colours or sizes.
 */
data class NovelScreenThemeData(
    val isDarkReadingMode: Boolean = true,
    val coverTitleStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.W700
    ),
    val background: Color = Color.Black,
    val textColor: Color = ColorPalette.PrimaryText,
    val banner: BannerContent? = null,
    val chapterBanner: BannerContent? = null,
    val behindSummaryBrush: Brush = Brush.verticalGradient(
        colors = listOf(Color.Transparent, Color.Black)
    ),
    val summaryBgColor: Color = Color.Black,
    val summaryTextColor: Color = ColorPalette.SecondaryText,
    /** Colour of the description text of a novel's detail page. */
    val descriptionColor: Color = ColorPalette.PrimaryText,
    val summaryExpandTextColor: Color = Color.White,
    val tagTextColor: Color = Color.White,
    val tagBackgroundBrush: Brush? = null,
    val tagShape: RoundedCornerShape = RoundedCornerShape(5.dp),
    val bgBrush: Brush = SolidColor(Color(0xFFFC413E)),
    val chapterActiveButtonStyle: ButtonStyle = ButtonStyle(
        titleStyle = ButtonComponents.ButtonTextStyle.copy(color = Color(0xFFFC413E)),
        background = BackgroundBrush(
            brush = SolidColor(ColorPalette.ControlBackground),
            shape = RoundedCornerShape(5.dp)
        ),
        border = BorderStroke(
            width = 1.dp,
            brush = SolidColor(Color(0xFFFC413E)),
            shape = RoundedCornerShape(5.dp)
        )
    ),
    val chapterInactiveButtonStyle: ButtonStyle = ButtonStyle(
        titleStyle = ButtonComponents.ButtonTextStyle.copy(color = ColorPalette.PrimaryText),
        background = BackgroundBrush(
            brush = SolidColor(ColorPalette.ControlBackground),
            shape = RoundedCornerShape(5.dp)
        ),
        border = BorderStroke(
            width = 1.dp,
            brush = SolidColor(ColorPalette.ControlBackground),
            shape = RoundedCornerShape(5.dp)
        )
    ),
    val detailTopBg: Color = Color.Black,
    val detailTopFg: Color = ColorPalette.PrimaryText,
    val favoriteOutlineIcon: Int = R.drawable.ic_favorite_outline,
    val favoriteFilledIcon: Int = R.drawable.ic_favorite_filled,
    val favoriteActiveTint: Color = IconDefaults.activeTint,
    val orderIcon: Int = R.drawable.ic_order_positive,
    val reverseOrderIcon: Int = R.drawable.ic_order_reverse,
    val orderTextColor: Color = Color.Black,
    val buttonStyle: ButtonStyle? = null,
    val noChaptersTextColor: Color = Color.White,
    val sectionTitleLeadingPadding: Dp = 0.dp
)
