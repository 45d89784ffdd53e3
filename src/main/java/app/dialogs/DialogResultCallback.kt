package app.dialogs

import android.content.Context
import android.widget.Toast
import app.feature.account.PendingAction

/** The choices of the identity verification dialog. */
enum class VerificationChoice { Verify, Request, Upload }

/**
 * The result of a dialog's job; [kind] 9, a login: after a success the [action] that needed it
 * runs, after a failure a toast says so.
 */
class DialogResultCallback(val kind: Int, private val context: Context, private val action: PendingAction) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) action() else Toast.makeText(context, "登入失敗", Toast.LENGTH_SHORT).show()
    }
}
