package app.comic

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import app.comic.state.ComicReaderUiState
import kotlinx.coroutines.CoroutineScope

/** Saves the first visible item of the list as the last read position. */
internal fun saveReadPosition(
    viewModel: ComicReaderViewModel,
    listState: LazyListState,
    uiState: State<ComicReaderUiState>,
    showMessage: Boolean,
    context: Context,
): suspend CoroutineScope.() -> Unit = {
    val comicId = uiState.value.items[listState.firstVisibleItemIndex].comicId
    val chapterId = uiState.value.items[listState.firstVisibleItemIndex].chapterId
    viewModel.saveReadPosition(
        comicId,
        chapterId,
        listState.firstVisibleItemIndex,
        listState.firstVisibleItemScrollOffset,
        comicPositionSaveLogger(context, showMessage)
    )
}
