package app.auth

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.widget.Toast
import kotlinx.coroutines.flow.StateFlow
import nova.app.R
import data.SiteInfo
import kotlin.system.exitProcess

/** A form's field errors. */
interface IFormUiState {
    enum class InputError { ERROR, EMPTY, NOT_MATCH }
}

/** A sign-up field's error: empty, breaking the rule, or not matching the first password; [error] as the form shows it. */
enum class PasswordStyle(val error: IFormUiState.InputError) {
    Empty(IFormUiState.InputError.EMPTY),
    Invalid(IFormUiState.InputError.ERROR),
    NotMatch(IFormUiState.InputError.NOT_MATCH),
}

/** The pages of the account forms. */
enum class AuthPage { SignUp }

/** The shared drawables of the app's bars and dialogs. */
object Drawables {
    val nova_core_ui_ic_arrow_left_16x16 get() = R.drawable.nova_core_ui_ic_arrow_left_16x16
    val nova_core_ui_ic_cross_round get() = R.drawable.nova_core_ui_ic_cross_round
}

/** Holds the official site's address; [linkState]'s value gives its host. */
interface UiStateHolder {
    val linkState: StateFlow<SiteInfo>
}

object IntentUtils {
    /** Opens [url] in the browser; says so when no app can. */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Without NEW_TASK, starting from a context that is not an activity throws
        // AndroidRuntimeException.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no app handles the URL, startActivity throws, and the failure is shown as a toast
        // instead.
        runCatching { context.startActivity(intent) }.onFailure { context.showToast("無法打開連結") }
    }

    fun showToast(context: Context, text: String) = context.showToast(text)
}

/**
 * This walks the ContextWrapper chain to its base and returns null for an application or service
 * context.
 */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Throws IllegalStateException, naming the context, when no activity is found.
 */
fun Context.requireActivity(): Activity = checkNotNull(findActivity()) { "$this is not in an activity" }

fun Context.showToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/** Ends the app: closes the activity's task, then the process. */
fun Context.terminate(): Nothing {
    // finishAffinity closes this task's activities first. exitProcess gives the function its
    // Nothing type and ends the process if killProcess has not.
    findActivity()?.finishAffinity()
    Process.killProcess(Process.myPid())
    exitProcess(0)
}
