package app.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import app.compose.compose

/** A box filled with a brush, in the lowered form the video screen calls: a [BrushBackgroundContainer]. */
object GradientBox {
    fun content(
        modifier: Modifier,
        brush: Brush,
        shape: Shape,
        alignment: Alignment,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        // The content gets the current composer and no change flags.
        BrushBackgroundContainer(modifier, brush, shape, alignment) { content(currentComposer, 0) }
    }
}
