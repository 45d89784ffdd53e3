package app.feature.account

import app.dialogs.DialogResultCallback
import app.ui.component.BaseViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** An action that needs a login, kept to run once the login succeeds. */
fun interface PendingAction : () -> Unit

/** The account behind actions that need a login; [signIn] signs in and tells whether it worked. */
class AccountViewModel(private val signIn: suspend () -> Boolean) : BaseViewModel() {
    suspend fun login(): Boolean = signIn()
}

/** Signs in, then hands the outcome to [callback] (WrapperCallback kind 8). */
@Suppress("UNUSED_PARAMETER")
fun AccountJob(viewModel: AccountViewModel, callback: DialogResultCallback, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { callback(viewModel.login()) }
