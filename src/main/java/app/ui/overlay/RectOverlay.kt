package app.ui.overlay

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.compose

/** Whether a [RectOverlay] is showing; a tap outside its rect hides it. */
class RectOverlayState(visible: Boolean = true) {
    var visible by mutableStateOf(visible)
}

/** The dimming around the highlighted rect and the outline drawn along it. */
data class RectOverlayStyle(
    val scrim: Color = Color(0x99000000),
    val cornerRadius: Dp = 8.dp,
    val outlineColor: Color = Color.White,
    val outlineWidth: Dp = 2.dp,
)

/**
 * Dims the screen except [rect] (in pixels), which it outlines. A tap inside the rect calls
 * [onClick]; a tap outside hides the overlay and calls [onDismiss].
 */
@Composable
fun RectOverlay(rect: Rect, state: RectOverlayState, style: RectOverlayStyle, onDismiss: () -> Unit, onClick: () -> Unit) {
    /**
     * While hidden the overlay draws nothing and takes no taps.
     */
    if (!state.visible) return
    Canvas(
        Modifier.fillMaxSize().pointerInput(rect) {
            detectTapGestures { offset ->
                if (rect.contains(offset)) onClick() else {
                    // The overlay hides itself before onDismiss runs, so it is gone even if the
                    // callback does nothing.
                    state.visible = false
                    onDismiss()
                }
            }
        }
    ) {
        val radius = CornerRadius(style.cornerRadius.toPx())
        val hole = Path().apply {
            // With even-odd filling, the round rect inside the full-screen rect counts as outside.
            // The scrim then covers everything but the hole.
            fillType = PathFillType.EvenOdd
            addRect(Rect(0f, 0f, size.width, size.height))
            addRoundRect(RoundRect(rect, radius))
        }
        drawPath(hole, style.scrim)
        // The outline uses the hole's corner radius. The stroke is centred on the edge, so half of
        // it falls inside the rect.
        drawRoundRect(style.outlineColor, rect.topLeft, rect.size, radius, style = Stroke(style.outlineWidth.toPx()))
    }
}

/** [RectOverlay] in the lowered form the video screen's restart lambda calls. */
object RectOverlay {
    fun content(
        rect: Rect,
        state: RectOverlayState,
        style: RectOverlayStyle,
        onDismiss: () -> Unit,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose { RectOverlay(rect, state, style, onDismiss, onClick) }
}
