package scanresult

import java.io.Serializable

/** Told the text of each QR code the scan finds. */
fun interface ScanResultCallback : Serializable {
    /**
     * Called for each code found. The interface is Serializable, so an implementation serializes
     * only if everything it captures does.
     */
    fun onResult(code: String)
}
