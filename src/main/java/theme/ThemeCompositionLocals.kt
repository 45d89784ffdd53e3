package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.TabThemeProvider
import auththeme.AuthScreenThemeDataProvider
import app.ui.component.Background
import app.ui.component.BackgroundBrush
import app.ui.component.ButtonStyle
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ui.theme.TabThemeData

/** The account screen's defaults: white header text and tints, dark tile labels, a pill sign-in button, no icons. */
val DefaultAccountScreenThemeData = AccountScreenThemeData(
    background = null,
    headBackground = null,
    headHalfBackground = null,
    settingIconRes = null,
    logoRes = null,
    likeIconRes = null,
    historyIconRes = null,
    favoriteIconRes = null,
    shareIconRes = null,
    appCenterIconRes = null,
    businessCoopIconRes = null,
    headerTextColor = Color.White,
    vipButtonStyle = ButtonStyle(
        titleStyle = ButtonStyle.defaultTitleStyle,
        background = BackgroundBrush(SolidColor(Color(0xFFFC413E)), RoundedCornerShape(99.dp)),
        shape = RoundedCornerShape(99.dp),
    ),
    nicknameTextStyle = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.W700),
    moreServiceTextStyle = TextStyle(color = Color(0xFF333333), fontSize = 12.sp),
    menuTitleTextStyle = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.W700),
    moreServiceIconTint = Color.White,
    menuCardModifier = null,
)

/**
 * Read where no value is provided. compositionLocalOf tracks readers, so providing a new value
 * recomposes only them.
 */
val LocalAccountScreenThemeData = compositionLocalOf { DefaultAccountScreenThemeData }

/** The ID card dialog's theme (background image and save button). */
val LocalSettingThemeExtend = compositionLocalOf { ThemeLocals.settingScreenThemeData }

/** The same local, under the name the app theme root provides the ID card's theme. */
val LocalCardStyle = LocalSettingThemeExtend

/** The "my videos" screen's theme: background and list padding. */
val LocalMyVideosScreenThemeData = compositionLocalOf { MyVideosScreenThemeData() }

/** The sign-in and sign-up forms' theme, under the name the app theme root provides it. */
val LocalLoginFormStyle = AuthScreenThemeDataProvider

/** Text of a password input. */
val LocalPasswordStyle = compositionLocalOf { TextStyle(color = Color.Black, fontSize = 14.sp) }

/** Background of the profile header. */
val LocalProfileHeaderStyle = compositionLocalOf<Background?> { null }

/** The share page: backgrounds, highlight and the drawables of the shared card. */
data class ShareThemeData(
    val background: Background,
    val cardBackground: Background,
    val buttonBackground: Background,
    val highlightColor: Color,
    val contentImageRes: Int,
    val contentBackgroundRes: Int,
    val appIconRes: Int,
    val previewGifRes: Int,
    val watchTextIconRes: Int,
)

/**
 * Null unless a share theme is provided, so readers must handle null.
 */
val LocalShareTheme = compositionLocalOf<ShareThemeData?> { null }

/**
 * Each call of dataProvider asks TabThemeProvider afresh.
 */
object TabThemeDefaults {
    /** The tab theme of screens on a white surface. */
    val dataProvider: @Composable () -> TabThemeData = { TabThemeProvider.instance() }
}

/** Sets dark or light status bar icons (left as they are when [darkIcons] is null) around [content]. */
@Composable
fun ThemeContainer(darkIcons: Boolean?, content: @Composable () -> Unit) {
    val systemUiController = rememberSystemUiController()
    if (darkIcons != null) {
        // SideEffect runs after every committed composition, so the setting is applied again on
        // each recomposition. With null, whatever an earlier screen set stays.
        SideEffect { systemUiController.statusBarDarkContentEnabled = darkIcons }
    }
    // Content is composed whether or not icons are set.
    content()
}
