package ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Typography
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import game.theme.SettingsStyleDefaults

enum class ThemeVariant { Light, Dark }

object ThemeProvider {
    /** The variant of the surrounding screen; light unless a screen provides another. */
    val LocalThemeVariant = compositionLocalOf { ThemeVariant.Light }

    /**
     * Returns the same local as LocalThemeVariant, so a value provided under either name is read
     * under both.
     */
    val localVariant get() = LocalThemeVariant

    /**
     * Only Dark counts as dark; any other variant gives false.
     */
    fun isDark(variant: ThemeVariant): Boolean = variant == ThemeVariant.Dark
}

object ThemeLocals {
    /** The current screen's theme: status icons and background. */
    val LocalScreenThemeData = compositionLocalOf { ScreenThemeData() }
}

/** Modifiers a section list applies to its last row and to each item. */
data class ThemeData(
    val sectionEndModifier: Modifier = Modifier,
    val itemModifier: Modifier = Modifier,
)

/**
 * The selected tab's label is white and 2sp larger than the others (16 against 14).
 */
val DefaultTabBarStyle = TabThemeData(
    selectedTextStyle = TextStyle(color = Color.White, fontSize = 16.sp),
    unselectedTextStyle = TextStyle(color = Color(0xFF999999), fontSize = 14.sp),
    indicatorBrush = SolidColor(Color.White),
)

/**
 * Tab bars read DefaultTabBarStyle unless a screen provides another style.
 */
val LocalTabBarStyle = compositionLocalOf { DefaultTabBarStyle }

/** The same local, under the names the navigation reads it. */
object TabThemeLocals {
    val localTabTheme get() = LocalTabBarStyle
}

/**
 * Defaults to a black bar with 10sp labels, white when selected; background and borderColor are
 * left null.
 */
val LocalBottomNavigationStyle = compositionLocalOf {
    BottomNavigationStyleData(
        backgroundColor = Color.Black,
        selectedTextStyle = TextStyle(color = Color.White, fontSize = 10.sp),
        unselectedTextStyle = TextStyle(color = Color(0xFF999999), fontSize = 10.sp),
        background = null,
        borderColor = null,
    )
}

/**
 * A getter over LocalBottomNavigationStyle, not a second local, so providing one provides the
 * other.
 */
val LocalNavigationStyle get() = LocalBottomNavigationStyle

/** The game screens' theme local, under the name the theme root provides it. */
val LocalSettingsStyle get() = SettingsStyleDefaults.LocalStyles

/** Dialog surface: background, corners and the title and body text. */
data class DialogStyle(
    val background: Color = Color.White,
    val shape: Shape = RoundedCornerShape(10.dp),
    val titleStyle: TextStyle = TextStyle(color = Color.Black, fontSize = 16.sp),
    val bodyStyle: TextStyle = TextStyle(color = Color(0xFF666666), fontSize = 14.sp),
)

val LocalDialogStyle = compositionLocalOf { DialogStyle() }

/** Snackbar surface and text. */
data class SnackbarStyle(
    val background: Color = Color(0xCC000000),
    val shape: Shape = RoundedCornerShape(8.dp),
    val textStyle: TextStyle = TextStyle(color = Color.White, fontSize = 14.sp),
)

/**
 * Alpha 0xCC is 204 of 255, so the default snackbar is black at about 80% opacity.
 */
val LocalSnackbarStyle = compositionLocalOf { SnackbarStyle() }

/** Lottie raw resources of the loading screens and the drawables behind and instead of a list. */
data class LoadingAnimationData(
    val fullscreenLoadingRes: Int?,
    val splashLoadingRes: Int?,
    val backgroundDrawableRes: Int?,
    val emptyDrawableRes: Int?,
)

/**
 * All four resources stay null until a screen provides them.
 */
val LocalLoadingTheme = compositionLocalOf { LoadingAnimationData(null, null, null, null) }

/** Text field look: input and hint text, fill, corners and cursor. */
data class TextFieldStyles(
    val textStyle: TextStyle,
    val hintStyle: TextStyle,
    val background: Color,
    val shape: Shape,
    val cursorColor: Color,
)

val LocalTextFieldStyles = compositionLocalOf {
    TextFieldStyles(TextStyle(color = Color.Black), TextStyle(color = Color.Gray), Color.White, RoundedCornerShape(4.dp), Color.Black)
}

/**
 * Static, so a new provided value recomposes everything under the provider, not just the readers.
 * This suits typography that rarely changes.
 */
val LocalTypography = staticCompositionLocalOf { Typography() }

val LocalVideoPlayerIcons = compositionLocalOf { VideoPlayerStyleDefault.Default() }
