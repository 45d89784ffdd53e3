package app.video

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.ui.component.ButtonStyle

/**
 * The video detail screen's theme: its tags, buttons and description, and the animations and
 * drawables of its actions. A null like or favourite icon means the animation alone is shown.
 */
data class VideoScreenThemeData(
    val tagBackground: Brush,
    val tagPadding: PaddingValues,
    val tagTextStyle: TextStyle,
    val tagSpacing: Dp,
    val tagRunSpacing: Dp,
    val tagShape: Shape,
    val primaryButtonStyle: ButtonStyle,
    val secondaryButtonStyle: ButtonStyle,
    val descriptionTextStyle: TextStyle,
    val likeAnimationRes: Int?,
    val favoriteAnimationRes: Int?,
    val likeIconRes: Int?,
    val favoriteIconRes: Int?,
    val shareIconRes: Int,
    val cdnLinesIconRes: Int,
    val arrowUpIconRes: Int,
    val arrowDownIconRes: Int,
)

/**
 * This local is static and has no default, so reading it without a provider fails with this
 * message. A new value recomposes everything under the provider.
 */
val LocalVideoScreenThemeData = staticCompositionLocalOf<VideoScreenThemeData> { error("No VideoScreenThemeData provided") }

/** The style of a video's tag chips. */
val LocalVideoTagStyle = compositionLocalOf { ButtonStyle() }
