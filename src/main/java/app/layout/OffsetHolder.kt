package app.layout

import androidx.compose.runtime.State

/** Something that moves vertically by an animated offset in pixels (SwitchLambda kind 28). */
fun interface OffsetHolder {
    /**
     * This returns a State, so readers follow the offset as it animates.
     */
    fun offsetState(): State<Float>
}
