package app.ui.component

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

/**
 * What a surface is painted with: a brush in a shape, or a drawable image. [solid] is the colour of
 * a one-colour brush, [brush] a gradient brush; a drawable background has neither.
 */
sealed interface Background {
    /**
     * Both default to null, so a drawable background has neither.
     */
    val solid: Color? get() = null
    val brush: Brush? get() = null
}

typealias BackgroundSpec = Background

/** A brush background, drawn inside [shape]. */
data class BackgroundBrush(override val brush: Brush, val shape: Shape = RectangleShape) : Background {
    /**
     * Only a one-colour brush has a colour; a gradient gives null.
     */
    override val solid: Color? get() = (brush as? SolidColor)?.value
}

/** A drawable resource that fills the surface, scaled by [scale]. */
data class DrawableBackground(val resId: Int, val scale: ContentScale = ContentScale.Crop) : Background

object BackgroundFactory {
    /**
     * Lets BackgroundFactory(brush) be called like a constructor.
     */
    operator fun invoke(brush: Brush): Background = fromBrush(brush)

    /**
     * Wrapped in SolidColor, so solid gives the colour back.
     */
    fun fromColor(color: Color): Background = BackgroundBrush(SolidColor(color))

    fun fromBrush(brush: Brush): Background = BackgroundBrush(brush)
}

/** A border of [width] painted with [brush] along [shape]. */
data class BorderStroke(val width: Dp, val brush: Brush, val shape: Shape)

/** [BackgroundFactory.fromBrush] under the name the theme root calls. */
fun backgroundOf(brush: Brush): Background = BackgroundFactory.fromBrush(brush)
