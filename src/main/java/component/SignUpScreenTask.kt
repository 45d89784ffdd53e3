package component

import app.auth.SignUpViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Starts the sign-up screen afresh: empty form, no errors, no loading (DispatchLambda kind 9). */
@Suppress("UNUSED_PARAMETER")
fun SignUpScreenTask(viewModel: SignUpViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.resetAll() }
