/*
 * Paints a backdrop behind composable content, choosing the painting method from the runtime kind
 * of a background spec. BackgroundContainer is the dispatcher. A drawable spec goes to
 * DrawableBackgroundContainer, which layers an image under the content. A brush spec goes to
 * BrushBackgroundContainer, which fills and clips to a shape. ScreenBackgroundContainer feeds the
 * dispatcher a theme default when the caller gives no spec.
 */
package app.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import ui.theme.ThemeLocals

/**
 * The shape parameter matters only for brush specs, where a non-null argument takes precedence
 * over the spec's own shape. Alignment is forwarded to both specific containers.
 */
@Composable
fun BackgroundContainer(
        modifier: Modifier = Modifier,
        background: BackgroundSpec?,
        shape: Shape? = null,
        alignment: Alignment = Alignment.Center,
        content: @Composable BoxScope.() -> Unit
) {
        // A null background matches neither type check, so it lands in the else branch.
        when (background) {
                is DrawableBackground -> DrawableBackgroundContainer(
                        modifier = modifier,
                        background = background.resId,
                        scale = background.scale,
                        alignment = alignment,
                        content = content
                )

                is BackgroundBrush -> BrushBackgroundContainer(
                        modifier = modifier,
                        background = background.brush,
                        shape = shape ?: background.shape,
                        alignment = alignment,
                        content = content
                )

                // Any other background kind draws nothing behind the content
                else -> Box(modifier = modifier, contentAlignment = Alignment.TopStart) { content() }
        }
}

/**
 * The modifier order matters: the brush is painted inside the shape outline first, then the clip
 * confines the children to that same shape.
 */
@Composable
fun BrushBackgroundContainer(
        modifier: Modifier,
        background: Brush,
        shape: Shape,
        alignment: Alignment,
        content: @Composable BoxScope.() -> Unit
) {
        Box(
                modifier = modifier
                        .background(brush = background, shape = shape)
                        .clip(shape),
                contentAlignment = alignment
        ) {
                content()
        }
}

@Composable
fun DrawableBackgroundContainer(
        modifier: Modifier,
        background: Int,
        scale: ContentScale,
        alignment: Alignment,
        content: @Composable BoxScope.() -> Unit
) {
        Box(modifier = modifier, contentAlignment = alignment) {
                // Zero is not a valid Android resource id, so a zero id shows only the content
                // with no image.
                if (background != 0) {
                        // matchParentSize fits the image to the Box without letting the image
                        // affect the Box's measured size.
                        Image(
                                painter = painterResource(background),
                                contentDescription = null,
                                modifier = Modifier.matchParentSize(),
                                contentScale = scale
                        )
                }
                // Emitted after the image, so the content draws on top of it.
                content()
        }
}

@Composable
fun ScreenBackgroundContainer(
        background: BackgroundSpec? = null,
        content: @Composable BoxScope.() -> Unit
) {
        // An explicit spec wins; otherwise the screen background from the theme's composition
        // local at this call site is used.
        val spec = background ?: ThemeLocals.LocalScreenThemeData.current.background
        BackgroundContainer(background = spec, content = content)
}
