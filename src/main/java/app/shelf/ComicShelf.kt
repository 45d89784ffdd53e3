package app.shelf

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.lifecycle.viewModelScope
import app.comic.domain.BookmarkRepository
import app.comic.model.ReadPosition
import app.repository.ComicReadPositionDao
import app.ui.component.BaseViewModel
import data.Comic
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Opens the bottom sheet when it is closed and closes it when it is open. */
@OptIn(ExperimentalMaterialApi::class)
class ComicBottomSheetThird(val sheetState: ModalBottomSheetState, completion: Any?) : suspend (CoroutineScope) -> Unit {
    /**
     * Chooses by visibility at the moment of the call. hide and show suspend until the animation
     * ends.
     */
    override suspend fun invoke(scope: CoroutineScope) = if (sheetState.isVisible) sheetState.hide() else sheetState.show()
}

/** Closes the bottom sheet if it is open. */
@OptIn(ExperimentalMaterialApi::class)
class ComicBottomSheetFourth(val sheetState: ModalBottomSheetState, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing when the sheet is already hidden.
        if (sheetState.isVisible) sheetState.hide()
    }
}

/** The user's bookmarked comics (the server keeps them for the signed-in account). */
class ComicBookmarkViewModel(val bookmarkRepository: BookmarkRepository) : BaseViewModel() {
    /**
     * Empty until the first load.
     */
    val bookmarks = MutableStateFlow<List<Comic>>(emptyList())

    suspend fun load() {
        // Replaces the whole list. A failure propagates to the caller and leaves the old list.
        bookmarks.value = bookmarkRepository.getBookmarks()
    }

    /** Adds or removes [comic], then reloads the list; a failure goes to [onError]. */
    fun toggle(comic: Comic, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            runCatching {
                // Whether to add or remove follows the list as last loaded.
                if (bookmarks.value.any { it.id == comic.id }) bookmarkRepository.remove(comic.id) else bookmarkRepository.add(comic.id)
                // Reloads after the change so the list matches the server. It is skipped if the
                // change throws.
                load()
            }.onFailure(onError)
        }
    }
}

/** The comics read on this device, newest first, with where reading stopped. */
class ReadingLogViewModel(val dao: ComicReadPositionDao) : BaseViewModel() {
    /**
     * Empty until the first load.
     */
    val log = MutableStateFlow<List<ReadPosition>>(emptyList())

    suspend fun load() {
        // dao.all blocks, so it runs on the IO dispatcher. The result is set back on the caller's
        // context.
        log.value = withContext(Dispatchers.IO) { dao.all() }
    }
}

/** Loads the bookmarks, reporting a failure to [onError]. */
class ComicBookmarkAction(val viewModel: ComicBookmarkViewModel, val onError: (Throwable) -> Unit, completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = guard(onError) { viewModel.load() }
}

/** Loads the reading log, reporting a failure to [onError]. */
class ReadingLogAction(val viewModel: ReadingLogViewModel, val onError: (Throwable) -> Unit, completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = guard(onError) { viewModel.load() }
}

/**
 * Exceptions go to onError. Cancellation and Errors propagate.
 */
private suspend fun guard(onError: (Throwable) -> Unit, block: suspend () -> Unit) {
    try {
        block()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        onError(error)
    }
}
