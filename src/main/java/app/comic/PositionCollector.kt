package app.comic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import app.comic.state.ComicReaderUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Follows the reader's list events, handling only the newest one at a time. */
internal fun collectReadEvents(
    viewModel: ComicReaderViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
    lastPrependTime: MutableLongState,
    uiState: State<ComicReaderUiState>,
): suspend CoroutineScope.() -> Unit = {
    viewModel.events.collectLatest(recoverReadPosition(scope, listState, lastPrependTime, uiState))
}
