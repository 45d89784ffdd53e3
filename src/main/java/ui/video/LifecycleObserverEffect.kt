/*
 * Body of a disposable effect that registers a lifecycle observer. The observer forwards ON_START
 * and ON_STOP to the view model's onStart and onStop, and the returned result is built from that
 * same lifecycle and observer.
 */
package ui.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.home.MainViewModel

class LifecycleObserverEffect(
    val lifecycleState: State<Any?>,
    val navController: MainViewModel
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override operator fun invoke(DisposableEffect: DisposableEffectScope): DisposableEffectResult {
        // The state must hold a LifecycleOwner at the moment the effect runs; any other value
        // fails this cast.
        val lifecycle = (lifecycleState.value as LifecycleOwner).lifecycle
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) navController.onStop()
            if (event == Lifecycle.Event.ON_START) navController.onStart()
        }
        lifecycle.addObserver(observer)
        // The result is given the exact lifecycle and observer instance registered here.
        return LifecycleObserverDisposer(lifecycle, observer, 0)
    }


}
