package app.feature.identity

import android.content.Context
import android.net.Uri
import app.compose.wrappers.UiCallback
import app.ui.component.BaseViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends a picked ID-card photo to the server; answers the link that shows the result (null when refused). */
fun interface IdCardPhotoHandler {
    /**
     * Called after IdCardPhotoJob reads the photo on Dispatchers.IO. A null answer means no link
     * opens.
     */
    suspend fun upload(photo: ByteArray): String?
}

/** Identity verification: [request] asks the server for a verification. */
class IdentityViewModel(private val request: suspend () -> Unit) : BaseViewModel() {
    /**
     * Suspends until the server call ends. IdentityJob adds no handling, so failures reach the
     * job's coroutine.
     */
    suspend fun requestVerification() = request()
}

/** Asks for an identity verification (WrapperCallback kind 7, Request). */
@Suppress("UNUSED_PARAMETER")
fun IdentityJob(viewModel: IdentityViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.requestVerification() }

/** Reads the photo at [uri] and uploads it through [handler]; [callback] opens the answered link (kind 3). */
@Suppress("UNUSED_PARAMETER")
fun IdCardPhotoJob(
    handler: IdCardPhotoHandler,
    callback: UiCallback,
    scope: CoroutineScope,
    context: Context,
    uri: Uri,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    val photo = withContext(Dispatchers.IO) { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }
    if (photo != null) handler.upload(photo)?.let(callback)
}
