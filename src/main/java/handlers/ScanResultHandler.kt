package handlers

import camera.CameraState
import scanresult.ScanResultCallback
import session.SessionViewModel

/**
 * Takes the text the frame analyzer decodes. Kind 6, the ID-card scan: the first code stops the
 * scan, signs in with it and tells [callback].
 */
class ScanResultHandler(
    private val state: CameraState,
    private val session: SessionViewModel,
    private val callback: ScanResultCallback,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(code: String) {
        // Frames keep arriving after a match; the found flag drops later codes so sign-in runs
        // once.
        if (state.found) return
        state.found = true
        session.signIn(code)
        callback.onResult(code)
    }
}
