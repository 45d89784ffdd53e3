/*
 * Defines the app's fixed theme values as top-level vals, built once when the file's properties
 * are first initialized. Several pieces are shared. appBackgroundBrush backs the login, discover
 * and screen backgrounds, and buttonStyles.positive is the button of both the login form and the
 * ID card screen. GradientColors.colors colours the positive button, the progress and update
 * brushes, and the share buttons. Kotlin initializes top-level properties in file order, so a
 * value that a later one reads, such as accentColor, appBackgroundBrush or buttonStyles, has to
 * stay above it.
 */
package app.ui.compose2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.discover.theme.DiscoverThemeData
import app.ui.component.BackgroundBrush
import app.ui.component.BorderStroke
import app.ui.component.ButtonComponents.ButtonTextStyle
import app.ui.component.ButtonStyle
import app.ui.component.ButtonStyles
import app.ui.component.DrawableBackground
import game.theme.SettingsStyleDefaults
import nova.app.R
import theme.AuthScreenThemeData
import theme.SettingScreenThemeData
import ui.theme.AppColors
import ui.theme.BottomNavigationStyleData
import ui.theme.GradientColors
import ui.theme.ScreenThemeData
import ui.theme.TextFieldStyles
import ui.theme.ThemeColors
import ui.theme.VideoPlayerStyleDefault

// The values the app theme root (SemanAppThemeContent) provides to the feature locals.

internal val accentColor = AppColors.surface
internal val highlightColor = ThemeColors.highlight
/**
 * A vertical gradient from its first colour at the top to white at the bottom. Because it is
 * shared, one change moves several screens.
 */
internal val appBackgroundBrush: Brush = Brush.verticalGradient(listOf(Color(0xFFFFF5F8), Color.White))

/**
 * Both buttons use a 99dp corner radius, which turns any button shorter than 198dp into a pill.
 */
internal val buttonStyles = ButtonStyles(
    positive = ButtonStyle(
        titleStyle = ButtonTextStyle,
        background = BackgroundBrush(Brush.horizontalGradient(GradientColors.colors), RoundedCornerShape(99.dp)),
        shape = RoundedCornerShape(99.dp),
    ),
    negative = ButtonStyle(
        titleStyle = ButtonTextStyle.copy(color = ThemeColors.textTertiary),
        background = BackgroundBrush(SolidColor(ThemeColors.chipBackground), RoundedCornerShape(99.dp)),
        shape = RoundedCornerShape(99.dp),
    ),
)

/**
 * The same object as buttonStyles.negative, not a copy.
 */
internal val secondaryButtonStyle = buttonStyles.negative

internal val settingsStyle = SettingsStyleDefaults.AppStyle

/**
 * Text and hint are both 14sp and differ only in colour; the cursor takes accentColor.
 */
internal val textFieldStyles = TextFieldStyles(
    textStyle = TextStyle(color = ThemeColors.textPrimary, fontSize = 14.sp),
    hintStyle = TextStyle(color = ThemeColors.textSecondary, fontSize = 14.sp),
    background = ThemeColors.inputBackground,
    shape = RoundedCornerShape(10.dp),
    cursorColor = accentColor,
)

/**
 * The form uses the positive button style and accentColor for its emphasised footer text, with a
 * drawable resource for each field icon.
 */
internal val loginFormStyle = AuthScreenThemeData(
    background = BackgroundBrush(appBackgroundBrush),
    textInputShape = RoundedCornerShape(10.dp),
    buttonStyle = buttonStyles.positive,
    placeholderColor = ThemeColors.textSecondary,
    footerEmphasisTextColor = accentColor,
    footerTextColor = ThemeColors.textSecondary,
    darkStatusIcons = true,
    accountIconResId = R.drawable.ic_auth_account,
    passwordIconResId = R.drawable.ic_auth_password,
    passwordAgainIconResId = R.drawable.ic_auth_password_again,
    showPasswordIconResId = R.drawable.ic_auth_show_password,
    hidePasswordIconResId = R.drawable.ic_auth_hide_password,
)

/**
 * Letter spacing of 2sp spreads the typed characters apart.
 */
internal val passwordStyle = TextStyle(color = ThemeColors.textPrimary, fontSize = 14.sp, letterSpacing = 2.sp)

/**
 * The save button reuses buttonStyles.positive, the same style as the login form's button.
 */
internal val cardStyle = SettingScreenThemeData(
    darkStatusIcons = true,
    idCardBackground = R.drawable.img_id_card_background,
    saveIdCardButtonStyle = buttonStyles.positive,
    bodyTextColor = ThemeColors.textPrimary,
)

/** The screens' background, behind ScreenBackgroundContainer and ThemedSurface. */
internal val screenTheme = ScreenThemeData(background = BackgroundBrush(appBackgroundBrush))

/**
 * copy keeps every other field of the default player style and swaps only the slider colour and
 * the favourite animation.
 */
internal val videoPlayerIcons = VideoPlayerStyleDefault.Default().copy(sliderForeground = accentColor, favoriteAnimation = R.raw.animation_favorite)

internal val noNetworkState = R.drawable.img_empty

/**
 * A horizontal gradient over the same colours as the positive button's background.
 */
internal val progressStyle: Brush = Brush.horizontalGradient(GradientColors.colors)

internal val uploaderCover = RoundedCornerShape(10.dp)

/**
 * The same colours as progressStyle, but running top to bottom instead of left to right.
 */
internal val updateBanner: Brush = Brush.verticalGradient(GradientColors.colors)

/**
 * Only body1 and caption are set; the other styles keep Typography's defaults.
 */
internal val typography = Typography(
    body1 = TextStyle(color = ThemeColors.textPrimary, fontSize = 14.sp),
    caption = TextStyle(color = ThemeColors.textSecondary, fontSize = 12.sp),
)

/**
 * A 1dp border with 10dp corners, matching the text field and uploader cover shapes.
 */
internal val outlinedStyle = BorderStroke(1.dp, SolidColor(ThemeColors.borderMuted), RoundedCornerShape(10.dp))

internal val videoTagStyle = ButtonStyle(
    titleStyle = TextStyle(color = ThemeColors.textPrimary, fontSize = 12.sp),
    background = BackgroundBrush(SolidColor(ThemeColors.chipBackground), RoundedCornerShape(4.dp)),
)

/**
 * The selected tab and selected category take highlightColor and accentColor; the other tab and
 * tag colours come from ThemeColors.
 */
internal val discoverTheme = DiscoverThemeData(
    darkStatusIcon = true,
    background = BackgroundBrush(appBackgroundBrush),
    leftPaneBackground = ThemeColors.chipBackground,
    categorySelectedBackground = SolidColor(accentColor),
    categoryTextUnselectedColor = ThemeColors.textPrimary,
    tabSelectedForegroundStyle = TextStyle(color = highlightColor, fontSize = 14.sp, fontWeight = FontWeight.W700),
    tabUnselectedForegroundStyle = TextStyle(color = ThemeColors.textSecondary, fontSize = 14.sp),
    sectionTitleTextColor = ThemeColors.textPrimary,
    compactTagBackground = ThemeColors.chipBackground,
    compactTagForeground = ThemeColors.textTertiary,
    divider = ThemeColors.borderMuted,
)

/**
 * The selected label takes highlightColor and the unselected one textSecondary, both at 10sp. The
 * background is null.
 */
internal val bottomNavigationStyle = BottomNavigationStyleData(
    backgroundColor = Color.White,
    selectedTextStyle = TextStyle(color = highlightColor, fontSize = 10.sp),
    unselectedTextStyle = TextStyle(color = ThemeColors.textSecondary, fontSize = 10.sp),
    background = null,
    borderColor = ThemeColors.borderMuted,
)

internal val profileHeaderStyle = DrawableBackground(R.drawable.img_account_head_background)

internal val comicReaderStyle = Color.Black

internal val readerStyle = TextStyle(color = ThemeColors.textPrimary, fontSize = 18.sp, lineHeight = 30.sp)

internal val shareBackgroundColors = listOf(Color(0xFFFF8A65), Color(0xFFFF4D7E))
internal val shareCardColors = listOf(Color.White, Color(0xFFFFF0F4))
/**
 * The share buttons reuse the app gradient colours instead of a list of their own.
 */
internal val shareButtonColors = GradientColors.colors
