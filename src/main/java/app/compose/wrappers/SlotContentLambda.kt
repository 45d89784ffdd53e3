// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.wrappers

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

import app.state.ScreenState
import ui.video.ContextResultHolder

/**
 * Restart lambda for LaunchSlot that keeps its two Int arguments and both slots, so Compose can
 * replay the call with the same values.
 */
class SlotContentLambda(
    val modifier: Modifier,
    val firstInt: Int,
    val secondInt: Int,
    val stateSlot: ScreenState,
    contentSlot: ContextResultHolder,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    /**
     * Stored under the wider Function1 type, which compiles only because ContextResultHolder is a
     * Function1.
     */
    val contentSlot: Function1<*, *> = contentSlot

    override fun invoke(composer: Composer?, unused: Int) {
        val flags = updateChangedFlags(changed or 1)
        // The cast cannot fail, because the field is only ever assigned from the
        // ContextResultHolder constructor parameter.
        val contextResult = contentSlot as ContextResultHolder
        LaunchScreens.LaunchSlot(
            modifier,
            firstInt,
            secondInt,
            stateSlot,
            contextResult,
            composer,
            flags
        )
    }
}
