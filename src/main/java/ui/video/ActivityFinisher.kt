/*
 * Runs one Context-bound action picked by kind: finish the activity, terminate, or show a fixed
 * toast, which kind 2 and any unlisted kind share.
 */
package ui.video

import android.content.Context

import app.auth.findActivity
import app.auth.requireActivity
import app.auth.showToast
import app.auth.terminate

internal class ActivityFinisher(private val context: Context, private val kind: Int) : () -> Unit {

    override fun invoke() {
        val context = context
        when (kind) {
            0 -> context.requireActivity().finish()
            1 -> {
                // terminate() never returns.
                context.terminate()
            }
            2 -> context.showToast("\u656c\u8acb\u671f\u5f85")
            3 -> context.requireActivity().finish()
            // Does nothing when no activity is found.
            4 -> context.findActivity()?.finish()
            else -> context.showToast("\u656c\u8acb\u671f\u5f85")
        }
    }
}
