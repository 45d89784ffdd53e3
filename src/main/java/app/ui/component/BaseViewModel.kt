package app.ui.component

import androidx.lifecycle.ViewModel
import com.paulkman.nova.core.logging.NovaLogger

/** The view models' base: a ViewModel with no constructor arguments and a logger named after the class. */
abstract class BaseViewModel : ViewModel() {
    /**
     * Named after the runtime class, so each subclass logs under its own name.
     */
    val logger = NovaLogger(javaClass.simpleName)
}
