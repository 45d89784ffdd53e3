package app.home

import app.error.errorMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Looks up the landing page link named [input] (a LinkType, e.g. "Update") and opens it. */
class ComicSearchAction(
    private val viewModel: MainViewModel,
    private val input: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // LinkType.valueOf throws IllegalArgumentException when input names no constant. A null
        // result from load emits nothing.
        viewModel.landingPageRepo.load(LinkType.valueOf(input))?.let { viewModel.links.emit(it) }
    }
}

/** Starts an app update: opens the first APK address, which the system downloads. */
class ComicApkUpdateAction(
    private val viewModel: MainViewModel,
    private val apkUrls: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first address is used. An empty list opens nothing.
        apkUrls.firstOrNull()?.let { viewModel.links.emit(it) }
    }
}

/** Loads the announcements again; a failure's message goes to [onError] (a toast). */
class ComicViewModelLoader(
    private val viewModel: MainViewModel,
    private val onError: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.cmsSync.sync()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's scope still stops. Otherwise the next
            // branch would toast it as an error.
            throw e
        } catch (e: Throwable) {
            onError(errorMessage(e))
        }
    }
}
