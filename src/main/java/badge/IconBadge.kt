package badge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color

/** Which part of a cover an icon badge covers. */
enum class BadgeCover { CoverTop, CoverBottom }

/** How icon badges on covers look: the covered part, colour, shape and icon. */
data class IconBadgeStyle(val cover: BadgeCover, val color: Color, val shape: Shape, val iconRes: Int)

/**
 * This is null outside any IconBadge, so readers must handle having no style.
 */
val LocalIconBadge = compositionLocalOf<IconBadgeStyle?> { null }

/** Gives the covers in [content] icon badges of this look. */
@Composable
fun IconBadge(cover: BadgeCover, color: Color, shape: Shape, iconRes: Int, content: @Composable () -> Unit) {
    // compositionLocalOf compares values structurally. A new but equal style on recomposition does
    // not invalidate the readers.
    CompositionLocalProvider(LocalIconBadge provides IconBadgeStyle(cover, color, shape, iconRes), content = content)
}
