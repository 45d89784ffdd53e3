package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The work of each resume of the main activity (EdgeToEdgeActivity.onResume): the preview CDN
 * check (its failure reported on the main thread), and once the start-up finished, the app version
 * and CMS update checks.
 */
class ResumeBlock(
    private val viewModel: MainViewModel,
    private val onCdnError: (Throwable) -> Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The failure handler is launched on Dispatchers.Main in the caller's scope, so
        // onCdnError's UI work runs on the main thread.
        PreviewCdnHealthCheck(viewModel) { scope.launch(Dispatchers.Main) { onCdnError(it) } }.run()
        // Before the start-up is Done, a resume runs only the CDN check.
        if (viewModel._loadingState.value == LoadingState.Done) {
            viewModel.CheckAppVersionState()
            CmsUpdateCheck(false, viewModel).run()
        }
    }
}
