package camera

import androidx.compose.runtime.mutableStateOf

/** The scan page's camera: whether it may be used, and whether a code was found (then frames are ignored). */
class CameraState {
    val permissionGranted = mutableStateOf(false)

    @Volatile
    var found = false

    /** Takes frames again after a code that didn't find an account. */
    fun rescan(session: session.SessionViewModel) {
        session.error.value = null
        found = false
    }
}
