package o1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Opens and closes a bottom sheet; the sheet reads [state]. */
class SheetController {
    val state = SheetState()

    class SheetState {
        var isOpen by mutableStateOf(false)
            // Only update changes isOpen, so readers of the state can't set it themselves.
            private set

        fun update(open: Boolean) {
            isOpen = open
        }
    }
}
