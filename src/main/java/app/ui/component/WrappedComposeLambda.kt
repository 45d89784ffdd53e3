/*
 * Holds every argument of a ScrollableTabRow.render call and replays it as a (Composer, Int)
 * function. It passes the captured changed bits rather than the caller's.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Restarts the scrollable tab row with the captured arguments.
 */
class WrappedComposeLambda(
    val value: Int,
    val modifier: Modifier,
    val alignment: Alignment,
    val startValue: Long,
    val endValue: Long,
    val spacing: Float,
    val content: (Any?, Any?, Any?) -> Any?,
    body: ComposableLambda,
    val changedBits: Int
) : (Composer, Int) -> Unit {

    /**
     * The ComposableLambda is stored typed as a (Composer, Int) function. It is cast back to
     * ComposableLambda when passed to render.
     */
    val body: (Composer, Int) -> Any? = body

    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 is set on the captured bits before updateChangedFlags, and the changed parameter
        // is not used.
        val changedFlags = updateChangedFlags(changedBits or 1)
        ScrollableTabRow.render(
            value,
            modifier,
            alignment,
            startValue,
            endValue,
            spacing,
            content,
            body as ComposableLambda,
            composer,
            changedFlags
        )
    }
}
