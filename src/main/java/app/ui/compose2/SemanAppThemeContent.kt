/*
 * Builds the app's visual theme and hands it to composables through composition locals.
 * SemanAppThemeContent wraps the given content in one CompositionLocalProvider. Its values are a
 * mix of shared top-level style values and private @Composable builders that assemble theme data
 * for each screen. The builders read MaterialTheme.typography, so they must run during
 * composition. All provided values are computed in the caller's scope before any of them take
 * effect. Several builders reuse the same buttonStyles, colours and shapes, so changing one shared
 * value restyles more than one screen.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nova.app.R
import app.announcement.AnnouncementHeaderData
import app.announcement.LocalAnnouncementIcon
import app.comic2.ComicCoverStyle
import app.comic2.DefaultComicScreenThemeData
import app.comic2.LocalComicCoverStyle
import app.comic2.LocalComicReaderStyle
import app.comic2.LocalComicScreenThemeData
import app.discover.theme.LocalDiscoverTheme
import app.form.LocalOutlinedStyle
import app.novel.theme.DefaultNovelScreenThemeData
import app.novel.theme.LocalNovelCoverStyle
import app.novel.theme.LocalNovelScreenThemeData
import app.novel.theme.NovelCoverStyle
import app.reader.LocalReaderStyle
import app.theme.CmsScreenThemeData
import app.theme.CmsTagType
import app.theme.LocalCmsScreenThemeData
import app.ui.component.BackgroundBrush
import app.ui.component.BorderStroke
import app.ui.component.ButtonStyle
import app.ui.component.DarkThemeValue
import app.ui.component.DrawableBackground
import app.ui.component.LocalButtonStyles
import app.ui.component.LocalDarkTheme
import app.ui.component.LocalUpdateBanner
import app.ui.component.backgroundOf
import app.ui.component.bordered
import app.ui.component.ButtonComponents.buttonTextStyle
import app.ui.modifier.roundedBackground
import app.video.LocalVideoScreenThemeData
import app.video.LocalVideoTagStyle
import app.video.VideoScreenThemeData
import app.widget.LocalNoNetworkState
import app.widget.LocalProgressStyle
import app.widget.LocalUploaderCover
import filter.ui.LocalSecondaryButtonStyle
import theme.DefaultAccountScreenThemeData
import theme.LocalAccountScreenThemeData
import theme.LocalCardStyle
import theme.LocalLoginFormStyle
import theme.LocalPasswordStyle
import theme.LocalProfileHeaderStyle
import theme.LocalShareTheme
import theme.ShareThemeData
import ui.search.theme.LocalSearchScreenThemeData
import ui.search.theme.SearchScreenThemeData
import ui.search.theme.defaultSearchHintTextStyle
import ui.theme.AppColors
import ui.theme.DefaultTabBarStyle
import ui.theme.DialogStyle
import ui.theme.GradientColors
import ui.theme.LoadingAnimationData
import ui.theme.LocalBottomNavigationStyle
import ui.theme.LocalDialogStyle
import ui.theme.LocalLoadingTheme
import ui.theme.LocalSettingsStyle
import ui.theme.LocalSnackbarStyle
import ui.theme.LocalTabBarStyle
import ui.theme.LocalTextFieldStyles
import ui.theme.LocalTypography
import ui.theme.LocalVideoPlayerIcons
import ui.theme.SnackbarStyle
import ui.theme.ThemeColors
import ui.theme.ThemeLocals

/**
 * Entry point for the theme: only composables called from content see these values. darkTheme goes
 * only into LocalDarkTheme, and none of the other values provided in this call take it as an
 * argument.
 */
@Composable
internal fun SemanAppThemeContent(darkTheme: Boolean, content: @Composable () -> Unit) {
    // Every argument is evaluated before the provider applies, so LocalDensity.current and
    // MaterialTheme.typography here read the caller's values, not the ones being provided. Keeping
    // the parent's density leaves dp sizes unchanged while pinning fontScale to 1. For example, at
    // density 3.0 the 10.sp tab labels always draw at 30 px, where a font scale of 1.3 would
    // otherwise give 39 px. The tab bar copies DefaultTabBarStyle and replaces only its two text
    // styles. The selected label uses highlightColor, the same colour as the search screen's
    // selected tab.
    CompositionLocalProvider(
        LocalDarkTheme provides DarkThemeValue(darkTheme),
        LocalTextFieldStyles provides textFieldStyles,
        LocalCardStyle provides cardStyle,
        LocalVideoPlayerIcons provides videoPlayerIcons,
        LocalVideoScreenThemeData provides appVideoScreenThemeData(),
        LocalNoNetworkState provides noNetworkState,
        LocalProgressStyle provides progressStyle,
        LocalUploaderCover provides uploaderCover,
        LocalUpdateBanner provides updateBanner,
        LocalSecondaryButtonStyle provides secondaryButtonStyle,
        LocalPasswordStyle provides passwordStyle,
        LocalLoginFormStyle provides loginFormStyle,
        LocalTypography provides typography,
        LocalLoadingTheme provides LoadingAnimationData(
            fullscreenLoadingRes = R.raw.animation_fullscreen_loading,
            splashLoadingRes = R.raw.animation_splash_loading,
            backgroundDrawableRes = R.drawable.img_splash_background,
            emptyDrawableRes = R.drawable.img_empty,
        ),
        LocalSettingsStyle provides settingsStyle,
        // Text sizes ignore the system font scale
        LocalDensity provides Density(LocalDensity.current.density, 1.0f),
        LocalOutlinedStyle provides outlinedStyle,
        LocalAccountScreenThemeData provides appAccountScreenThemeData(),
        LocalCmsScreenThemeData provides appCmsScreenThemeData(),
        LocalTabBarStyle provides DefaultTabBarStyle.copy(
            selectedTextStyle = TextStyle(brush = SolidColor(highlightColor), fontSize = 10.sp),
            unselectedTextStyle = TextStyle(brush = SolidColor(ThemeColors.textSecondary), fontSize = 10.sp),
        ),
        LocalSearchScreenThemeData provides appSearchScreenThemeData(),
        LocalVideoTagStyle provides videoTagStyle,
        LocalDiscoverTheme provides discoverTheme,
        LocalButtonStyles provides buttonStyles,
        LocalBottomNavigationStyle provides bottomNavigationStyle,
        LocalAnnouncementIcon provides AnnouncementHeaderData(
            headerImageRes = R.drawable.img_announcement_header,
            aspectRatio = 3.08f,
        ),
        LocalComicCoverStyle provides appComicCoverStyle(),
        LocalComicScreenThemeData provides appComicScreenThemeData(),
        LocalNovelCoverStyle provides appNovelCoverStyle(),
        LocalNovelScreenThemeData provides appNovelScreenThemeData(),
        LocalProfileHeaderStyle provides profileHeaderStyle,
        LocalComicReaderStyle provides comicReaderStyle,
        LocalReaderStyle provides readerStyle,
        LocalShareTheme provides ShareThemeData(
            background = BackgroundBrush(Brush.verticalGradient(shareBackgroundColors)),
            cardBackground = BackgroundBrush(Brush.verticalGradient(shareCardColors)),
            buttonBackground = BackgroundBrush(Brush.verticalGradient(shareButtonColors)),
            highlightColor = Color(0xFFFDF523),
            contentImageRes = R.drawable.img_share_centent,
            contentBackgroundRes = R.drawable.img_share_content_bg,
            appIconRes = R.drawable.ic_share_app,
            previewGifRes = R.drawable.gif_share_preview,
            watchTextIconRes = R.drawable.ic_share_text_watch,
        ),
        LocalDialogStyle provides DialogStyle(),
        LocalSnackbarStyle provides SnackbarStyle(),
        ThemeLocals.LocalScreenThemeData provides screenTheme,
    ) {
        // content runs inside the provider, which is what lets it and its descendants read every
        // value supplied above.
        content()
    }
}

/**
 * Built from scratch rather than copied from a default, so every field is set here. The tag and
 * description styles keep the Material caption and body1 sizes and replace only the colour. The
 * primary and secondary buttons reuse buttonStyles.positive and negative directly. Tags have 6 dp
 * spacing both within a row and between rows. The like and favourite icons are set to null while
 * their animation resources are set.
 */
@Composable
private fun appVideoScreenThemeData() = VideoScreenThemeData(
    tagBackground = SolidColor(AppColors.surface),
    tagPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp),
    tagTextStyle = MaterialTheme.typography.caption.copy(color = ThemeColors.textPrimary),
    tagSpacing = 6.dp,
    tagRunSpacing = 6.dp,
    tagShape = RoundedCornerShape(4.dp),
    primaryButtonStyle = buttonStyles.positive,
    secondaryButtonStyle = buttonStyles.negative,
    descriptionTextStyle = MaterialTheme.typography.body1.copy(color = ThemeColors.textPrimary),
    likeAnimationRes = R.raw.animation_video_like,
    favoriteAnimationRes = R.raw.animation_favorite,
    likeIconRes = null,
    favoriteIconRes = null,
    shareIconRes = R.drawable.ic_video_share,
    cdnLinesIconRes = R.drawable.ic_video_cdn_lines,
    arrowUpIconRes = R.drawable.ic_video_arrow_up,
    arrowDownIconRes = R.drawable.ic_video_arrow_down,
)

/**
 * Starts from DefaultAccountScreenThemeData, so any field not named here keeps its default value.
 * The VIP button copies the positive button style and replaces only its background with a
 * horizontal gradient of GradientColors.colors. RoundedCornerShape(99.dp) clamps each corner to
 * half the shorter side, so a 40 dp tall button gets 20 dp corners and fully round ends. The menu
 * card modifier passes 10.dp to roundedBackground along with a bordered modifier whose shape has
 * the same 10 dp corners.
 */
@Composable
private fun appAccountScreenThemeData() = DefaultAccountScreenThemeData.copy(
    headBackground = DrawableBackground(R.drawable.img_account_head_background),
    settingIconRes = R.drawable.ic_setting,
    logoRes = R.drawable.img_account_logo,
    likeIconRes = R.drawable.img_account_like,
    historyIconRes = R.drawable.img_account_history,
    favoriteIconRes = R.drawable.img_account_favorite,
    shareIconRes = R.drawable.img_account_share,
    appCenterIconRes = R.drawable.img_account_app_center,
    businessCoopIconRes = R.drawable.img_account_business_coop,
    headerTextColor = Color.Black,
    vipButtonStyle = buttonStyles.positive.copy(
        background = BackgroundBrush(Brush.horizontalGradient(GradientColors.colors), RoundedCornerShape(99.dp)),
    ),
    nicknameTextStyle = TextStyle(color = ThemeColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.W700),
    menuTitleTextStyle = TextStyle(color = ThemeColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.W700),
    menuCardModifier = roundedBackground(
        10.dp,
        Modifier.bordered(shape = RoundedCornerShape(10.dp)),
        Color.White,
    ),
)

/**
 * The selected and unselected tabs copy the app's positive and negative button styles. Changing
 * those styles changes how the CMS tabs look.
 */
@Composable
private fun appCmsScreenThemeData(): CmsScreenThemeData {
    // moreButtonStyle and refreshButtonStyle use copy() with no arguments, so each holds values
    // equal to the shared positive and negative styles at this point. The search field's 99 dp
    // corners give it pill-shaped ends. sectionTitlePadding sets top, end and bottom to 8 dp and
    // leaves start at zero.
    return CmsScreenThemeData(
        topBannerLogo = R.drawable.img_cms_logo,
        topBannerLogoSize = 34.dp,
        filterIcon = R.drawable.ic_filter,
        searchIcon = R.drawable.ic_search,
        searchIconTint = AppColors.surface,
        searchFieldBackground = SolidColor(ThemeColors.chipBackground),
        searchFieldShape = RoundedCornerShape(99.dp),
        searchInputHintColor = ThemeColors.textSecondary,
        topBannerButtonTint = Color.White,
        topBannerType = CmsTagType.Type2,
        topBannerBackground = SolidColor(ThemeColors.inputBackground),
        sectionTitlePadding = PaddingValues(top = 8.dp, end = 8.dp, bottom = 8.dp),
        moreButtonStyle = buttonStyles.positive.copy(),
        refreshButtonStyle = buttonStyles.negative.copy(),
    )
}

/**
 * The search text field background uses ThemeColors.textTertiary at alpha 0.2, which is the same
 * colour as the input text but at 20% opacity. The input text style comes from buttonTextStyle and
 * changes only its colour. The top app bar padding matches the CMS section title padding: 8 dp on
 * top, end and bottom, and no start padding.
 */
@Composable
private fun appSearchScreenThemeData() = SearchScreenThemeData(
    topAppBarBackground = backgroundOf(SolidColor(ThemeColors.inputBackground)),
    topAppBarContentPadding = PaddingValues(top = 8.dp, end = 8.dp, bottom = 8.dp),
    searchInputTextStyle = buttonTextStyle.copy(color = ThemeColors.textTertiary),
    searchInputHintStyle = defaultSearchHintTextStyle().copy(color = ThemeColors.textSecondary),
    searchTextInputBackground = SolidColor(ThemeColors.textTertiary.copy(alpha = 0.2f)),
    searchIconTint = AppColors.surface,
    searchTextInputShape = RoundedCornerShape(99.dp),
    darkStatusBarIcon = false,
    selectedTabTextStyle = MaterialTheme.typography.body1.copy(color = highlightColor),
    unselectedTabTextStyle = MaterialTheme.typography.body1.copy(color = ThemeColors.textEmphasis),
    historyClearIcon = R.drawable.ic_delete,
    historyClearIconTint = ThemeColors.textMuted,
)

/**
 * Holds the same values as appNovelCoverStyle but builds a separate object, so editing one does
 * not change the other. Titles use Material body1. Subtitles are fixed at 10 sp, weight W400, in
 * ThemeColors.textMuted.
 */
@Composable
private fun appComicCoverStyle() = ComicCoverStyle(
    titleStyle = MaterialTheme.typography.body1,
    subtitleStyle = TextStyle(color = ThemeColors.textMuted, fontSize = 10.sp, fontWeight = FontWeight.W400),
    shape = RoundedCornerShape(10.dp),
)

/**
 * Overrides only these fields of DefaultComicScreenThemeData. Both chapter buttons have a
 * transparent fill and a 1 dp border that share the same 5 dp shape, so the border follows the
 * button outline. The active button uses black text and an AppColors.surface border. The inactive
 * button uses textPrimary text and a borderMuted border. bgBrush is the shared appBackgroundBrush.
 */
@Composable
private fun appComicScreenThemeData() = DefaultComicScreenThemeData.copy(
    tagTextColor = Color.Black,
    tagShape = RoundedCornerShape(99.dp),
    bgBrush = appBackgroundBrush,
    chapterActiveButtonStyle = ButtonStyle(
        titleStyle = buttonTextStyle.copy(color = Color.Black),
        background = BackgroundBrush(SolidColor(Color.Transparent), RoundedCornerShape(5.dp)),
        border = BorderStroke(1.dp, SolidColor(AppColors.surface), RoundedCornerShape(5.dp)),
    ),
    chapterInactiveButtonStyle = ButtonStyle(
        titleStyle = buttonTextStyle.copy(color = ThemeColors.textPrimary),
        background = BackgroundBrush(SolidColor(Color.Transparent), RoundedCornerShape(5.dp)),
        border = BorderStroke(1.dp, SolidColor(ThemeColors.borderMuted), RoundedCornerShape(5.dp)),
    ),
    descriptionColor = Color.Black,
)

/**
 * Matches appComicCoverStyle field for field but produces a NovelCoverStyle, so the two cover
 * styles must be edited separately to stay alike.
 */
@Composable
private fun appNovelCoverStyle() = NovelCoverStyle(
    titleStyle = MaterialTheme.typography.body1,
    subtitleStyle = TextStyle(color = ThemeColors.textMuted, fontSize = 10.sp, fontWeight = FontWeight.W400),
    shape = RoundedCornerShape(10.dp),
)

/**
 * Applies the same overrides as appComicScreenThemeData, but to DefaultNovelScreenThemeData. Any
 * field not listed here comes from the novel defaults, so the two screens can still differ in
 * fields outside this list.
 */
@Composable
private fun appNovelScreenThemeData() = DefaultNovelScreenThemeData.copy(
    tagTextColor = Color.Black,
    tagShape = RoundedCornerShape(99.dp),
    bgBrush = appBackgroundBrush,
    chapterActiveButtonStyle = ButtonStyle(
        titleStyle = buttonTextStyle.copy(color = Color.Black),
        background = BackgroundBrush(SolidColor(Color.Transparent), RoundedCornerShape(5.dp)),
        border = BorderStroke(1.dp, SolidColor(AppColors.surface), RoundedCornerShape(5.dp)),
    ),
    chapterInactiveButtonStyle = ButtonStyle(
        titleStyle = buttonTextStyle.copy(color = ThemeColors.textPrimary),
        background = BackgroundBrush(SolidColor(Color.Transparent), RoundedCornerShape(5.dp)),
        border = BorderStroke(1.dp, SolidColor(ThemeColors.borderMuted), RoundedCornerShape(5.dp)),
    ),
    descriptionColor = Color.Black,
)
