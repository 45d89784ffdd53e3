package app.feature.player

import app.ui.callbacks.ContextCallback
import app.ui.component.BaseViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/** The fullscreen player: the playback errors it reports. */
class PlayerViewModel : BaseViewModel() {
    /**
     * There is no replay, so errors emitted while no job collects are lost. The one-slot buffer
     * lets tryEmit succeed while the collector is still busy.
     */
    val errors = MutableSharedFlow<String>(extraBufferCapacity = 1)
}

/** While the fullscreen player shows, passes its errors to [callback] (WrapperCallback kind 4). */
@Suppress("UNUSED_PARAMETER")
fun PlayerViewModelJob(viewModel: PlayerViewModel, callback: ContextCallback, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.errors.collect { callback(it) } }
