package app.feature.verification

import androidx.compose.runtime.mutableStateOf
import app.compose.wrappers.UiCallback
import app.ui.callbacks.ContextCallback
import app.ui.component.BaseViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The steps of identity verification: the request, then the ID card. */
enum class VerificationStep { Request, IdCard }

/** The verification flow: its [step], and [verify], which answers the link of the verification page. */
class VerificationViewModel(private val verify: suspend () -> String) : BaseViewModel() {
    /**
     * This is Compose state, so screens that read step recompose after goTo. Every flow starts at
     * Request.
     */
    val step = mutableStateOf(VerificationStep.Request)

    fun goTo(step: VerificationStep) {
        this.step.value = step
    }

    /**
     * Failures of verify reach the caller. VerificationJob turns them into a message for its
     * callback.
     */
    suspend fun verificationLink(): String = verify()
}

/** Opens the verification page through [openLink]; a failure's message goes to [callback] (kind 7, Verify). */
@Suppress("UNUSED_PARAMETER")
fun VerificationJob(
    viewModel: VerificationViewModel,
    callback: ContextCallback,
    openLink: UiCallback,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    runCatching { viewModel.verificationLink() }
        .onSuccess(openLink)
        .onFailure { callback(it.message ?: it.toString()) }
}
