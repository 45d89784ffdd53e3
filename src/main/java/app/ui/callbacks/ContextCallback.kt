package app.ui.callbacks

import android.content.Context
import android.widget.Toast

/**
 * The message a job ends with (a failure, a confirmation), shown as a toast over [context]; the
 * [kind] names the job it serves (15 the fullscreen player, 19 a video confirmation, 21 a verification).
 */
class ContextCallback(private val context: Context, val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        // A toast needs a thread with a Looper, such as the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
