/*
 * Applies a style's brush background to a modifier. Variants 0 and 1 pair the brush with the
 * style's shape, and any other variant uses the shape stored with the brush.
 */
package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier

class BackgroundModifierLambda(
    val style: ButtonStyle,
    val variant: Int
) : (Modifier) -> Modifier {

    override fun invoke(modifier: Modifier): Modifier {
        when (variant) {
            0, 1 -> {
                // style.background must be a BackgroundBrush here, or the cast throws.
                return modifier.background((style.background as BackgroundBrush).brush, style.shape)
            }
            else -> {
                // Brush and shape are both taken from the brush background itself.
                return modifier.background(
                    (style.background as BackgroundBrush).brush,
                    (style.background as BackgroundBrush).shape
                )
            }
        }
    }
}
