package app.compose.wrappers

import app.speed.ui.ConnectionViewModel
import app.speed.ui.SpeedTestViewModel

/**
 * The speed view models' lazy flows, by [kind]: 22 the connection's online flow
 * (ConnectionViewModel.lazyState), 23 the server line in use (SpeedTestViewModel's combiner).
 */
class SpeedFlowFactory(private val owner: Any, private val kind: Int) : () -> Any {
    /**
     * Any kind other than 22 is read as a SpeedTestViewModel, and an owner of the wrong type
     * throws a ClassCastException.
     */
    override fun invoke(): Any = when (kind) {
        22 -> (owner as ConnectionViewModel).connectionState.online
        else -> (owner as SpeedTestViewModel).client.source
    }
}
