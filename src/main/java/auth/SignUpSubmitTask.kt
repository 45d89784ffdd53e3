package auth

import app.auth.SignUpViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Checks the sign-up form and registers the account (DispatchLambda kind 10). */
@Suppress("UNUSED_PARAMETER")
fun SignUpSubmitTask(viewModel: SignUpViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.submit() }
