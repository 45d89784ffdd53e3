/*
 * Groups the default look of the comic detail screen into one immutable value: text styles,
 * colours, brushes, chapter button styles, optional composable banners, and drawable resource ids
 * for the favourite and order icons. Every field has a default, so callers can build it with no
 * arguments and change single fields through named arguments or copy. Kotlin runs default
 * expressions on each construction, so the ThemeColors and IconDefaults values are read at that
 * moment. Nullable fields default to null and get no fallback here; any fallback is up to the code
 * that reads them.
 */
package app.comic2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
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
import nova.app.R
import ui.theme.IconDefaults
import ui.theme.ThemeColors

/**
 * The two chapter button styles share the same background colour, 5dp shape and 1dp border width.
 * The active style draws its text and border in the same accent colour as bgBrush. The inactive
 * style draws its border in the button background colour, so the border blends into the fill and
 * visibly only its primaryText title differs.
 */
data class ComicScreenThemeData(
    val coverTitleStyle: TextStyle = TextStyle(fontSize = 16.sp, color = Color.White, fontWeight = FontWeight(700)),
    val background: Color = Color.Black,
    val textColor: Color = ThemeColors.primaryText,
    val banner: (@Composable () -> Unit)? = null,
    val chapterBanner: (@Composable () -> Unit)? = null,
    val behindSummaryBrush: Brush = Brush.verticalGradient(
        listOf(
            Color(0),          // transparent at top
            Color(0xFF000000), // Color.Black at bottom
        )
    ),
    val summaryBgColor: Color = Color.Black,
    val summaryTextColor: Color = ThemeColors.summaryText,
    /** Colour of the description text of a comic's detail page. */
    val descriptionColor: Color = ThemeColors.primaryText,
    val summaryExpandTextColor: Color = Color.White,
    val tagTextColor: Color = Color.White,
    val tagBackgroundBrush: Brush? = null,
    val tagShape: RoundedCornerShape = RoundedCornerShape(5.dp),
    val bgBrush: Brush = SolidColor(Color(0xFFFC413E)),
    val chapterActiveButtonStyle: ButtonStyle = ButtonStyle(
        titleStyle = ButtonComponents.buttonTextStyle.copy(color = Color(0xFFFC413E)),
        background = BackgroundBrush(
            brush = SolidColor(ThemeColors.buttonBackground),
            shape = RoundedCornerShape(5.dp)
        ),
        border = BorderStroke(1.dp, SolidColor(Color(0xFFFC413E)), RoundedCornerShape(5.dp))
    ),
    val chapterInactiveButtonStyle: ButtonStyle = ButtonStyle(
        titleStyle = ButtonComponents.buttonTextStyle.copy(color = ThemeColors.primaryText),
        background = BackgroundBrush(
            brush = SolidColor(ThemeColors.buttonBackground),
            shape = RoundedCornerShape(5.dp)
        ),
        border = BorderStroke(1.dp, SolidColor(ThemeColors.buttonBackground), RoundedCornerShape(5.dp))
    ),
    val detailTopBg: Color = Color.Black,
    val detailTopFg: Color = ThemeColors.primaryText,
    val favoriteOutlineIcon: Int = R.drawable.ic_comic_favorite_outline,
    val favoriteFilledIcon: Int = R.drawable.ic_comic_favorite_filled,
    val favoriteActiveTint: Color = IconDefaults.activeTint,
    val orderIcon: Int = R.drawable.ic_order_positive,
    val reverseOrderIcon: Int = R.drawable.ic_order_reverse,
    val orderTextColor: Color = Color.Black,
    val buttonStyle: ButtonStyle? = null,
    val noChaptersTextColor: Color = Color.White,
    val sectionTitleLeadingPadding: Dp = 0.dp,
)
