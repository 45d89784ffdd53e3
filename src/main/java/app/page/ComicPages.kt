package app.page

import androidx.compose.ui.layout.ContentScale
import app.comic.ComicListViewModel
import app.viewer.ComicPageOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import query.ComicPageState

/** Loads the comic list's filter choices, reporting a failure to [onError]. */
class ComicListAction(val viewModel: ComicListViewModel, val onError: (Throwable) -> Unit, completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Runs in the scope it is launched in. Only the failure path differs from a plain call to
     * loadFilters.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.loadFilters()
        } catch (error: CancellationException) {
            // CancellationException is an Exception, so it must be caught first. Rethrowing it
            // lets cancellation end the coroutine instead of reaching onError.
            throw error
        } catch (error: Exception) {
            // Any other failure is handed to onError and not rethrown, so the launching scope
            // keeps running.
            onError(error)
        }
    }
}

/** The reader's page settings: how a page image fills the width of the screen. */
class ComicPageScreen(val settings: ContentScale = ContentScale.FillWidth)

/** One page as the reader draws it. */
data class ComicPageContent(val contentScale: ContentScale, val options: ComicPageOptions)

/** Something with an id and a title that opens a list of its own (an actor, a producer). */
data class ComicPageInfo(val id: String?, val title: String)

/** Opens the video list of [pageState] under [title]. */
data class ComicPageModel(val pageState: ComicPageState, val id: String?, val title: String)
