/*
 * Drives a Lottie animation's playback position as Compose snapshot state, with one MutableState
 * per field so readers recompose only on what they read, and the object's own State value is the
 * raw progress. stepAnimation turns the time since its previous call into a progress change using
 * the composition's duration and the speed. It then wraps progress into the next iteration, or
 * pins it at the end once the iteration limit is passed.
 */
package app.animation

import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import com.airbnb.lottie.LottieComposition

class AnimationState : State<Float> {
    val isPlaying: MutableState<Boolean> = mutableStateOf(value = false)
    val progress: MutableState<Float> = mutableStateOf(value = 0f)
    val iteration: MutableState<Int> = mutableStateOf(value = 1)
    val iterationCount: MutableState<Int> = mutableStateOf(value = 1)
    val callback: MutableState<Any?> = mutableStateOf(value = null)
    val speed: MutableState<Float> = mutableStateOf(value = 1f)
    val composition: MutableState<LottieComposition?> = mutableStateOf(value = null)
    /**
     * Long.MIN_VALUE marks that no frame has been seen yet, so the first step measures zero
     * elapsed time.
     */
    val startFrameNanos: MutableState<Long> = mutableStateOf(value = Long.MIN_VALUE)

    /**
     * Float.mod takes the divisor's sign, so the result lies in [0, 1): 1.25 gives 0.25, -0.25
     * gives 0.75 and 1.0 gives 0.
     */
    val clampedProgress: State<Float> = derivedStateOf {
        progress.value.mod(other = 1f)
    }

    val isFinished: State<Boolean> = derivedStateOf {
        iteration.value >= iterationCount.value &&
                progress.value >= 1f
    }

    val mutatorMutex = MutatorMutex()

    override val value: Float
        get() = progress.value

    /**
     * Only reads the callback state and drops the value; inside an observing snapshot scope that
     * read subscribes the scope to callback changes.
     */
    fun refreshComposition() {
        callback.value
    }

    companion object {
        @JvmStatic
        fun setPlaying(animation: AnimationState, playing: Boolean) {
            animation.isPlaying.value = playing
        }

        // Advances the progress by the time since the last frame; returns false once the last iteration has ended.
        @JvmStatic
        fun stepAnimation(animation: AnimationState, iterations: Int, frameNanos: Long): Boolean {
            // With no composition nothing changes, not even the stored frame time, and the step
            // reports that play goes on.
            val composition = animation.composition.value ?: return true
            val lastFrameTimeNanos = animation.startFrameNanos
            val deltaNanos =
                if (lastFrameTimeNanos.value == Long.MIN_VALUE) 0L else frameNanos - lastFrameTimeNanos.value
            lastFrameTimeNanos.value = frameNanos
            animation.refreshComposition()
            animation.refreshComposition()
            // Long division leaves whole milliseconds, and dividing by the duration in
            // milliseconds gives the fraction of one pass: 33,400,000 ns is 33 ms, which over a
            // 1000 ms composition is 0.033.
            val percentOfFrame = deltaNanos / 1000000 / composition.duration
            val deltaV = animation.speed.value * percentOfFrame
            // This is how far the new progress would go past the end it heads for: above 1 going
            // forward, below 0 in reverse. A negative value means it stays inside the current
            // pass, e.g. progress 0.5 plus 0.033 gives -0.467, and progress becomes 0.533.
            val iterationDoubleOffset =
                if (animation.speed.value < 0f) 0f - (animation.progress.value + deltaV)
                else animation.progress.value + deltaV - 1f
            if (iterationDoubleOffset < 0f) {
                animation.progress.value = animation.progress.value.coerceIn(0f, 1f) + deltaV
            } else {
                // The offset is not negative here, so toInt floors it to the number of whole extra
                // passes. Progress 0.98 plus 0.05 gives 0.03, which counts as 0 extra passes and a
                // step of one iteration.
                val iterationOffset = (iterationDoubleOffset / 1f).toInt()
                val iterationStep = iterationOffset + 1
                // Going past the last iteration pins the iteration at the limit, puts the progress
                // at the end it went past and reports the end.
                if (animation.iteration.value + iterationStep > iterations) {
                    animation.progress.value = if (animation.speed.value < 0f) 0f else 1f
                    animation.iteration.value = iterations
                    return false
                }
                animation.iteration.value = animation.iteration.value + iterationStep
                val progressOffset = iterationDoubleOffset - iterationOffset * 1f
                // The leftover fraction starts the new pass from its own start: 0.03 forward, or
                // 0.97 in reverse.
                animation.progress.value = if (animation.speed.value < 0f) 1f - progressOffset else 0f + progressOffset
            }
            return true
        }
    }
}
