package xc

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** An overlay over a screen: whether it shows, and the point (0 hidden, 1 shown) its animation heads for. */
class OverlayViewModel : ViewModel() {
    val visible = mutableStateOf(false)
    val target = mutableFloatStateOf(0f)

    /**
     * Moves only the target; visible stays as it is.
     */
    fun animateTo(value: Float) {
        target.floatValue = value
    }

    /**
     * Hides the overlay and sends the target back to 0.
     */
    fun reset() {
        visible.value = false
        target.floatValue = 0f
    }
}
