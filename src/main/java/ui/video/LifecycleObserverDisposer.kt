package ui.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/** Ends a lifecycle effect: takes [observer] off [lifecycle] ([kind] 0 is the only use). */
class LifecycleObserverDisposer(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver,
    private val kind: Int,
) : DisposableEffectResult {
    /**
     * kind plays no part. The observer is removed when the effect leaves the composition or its
     * keys change.
     */
    override fun dispose() = lifecycle.removeObserver(observer)
}
