package app.comic

import app.comic.model.ComicPage
import app.comic.state.ReadListEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** Puts loaded pages before the current items and announces the change. */
internal fun Flow<List<ComicPage>>.prependPages(viewModel: ComicReaderViewModel): Flow<Unit> = map { pages ->
    val items = pages + viewModel.uiState.value.items
    // Items were read before this update, so the merged list reflects the state at that moment.
    viewModel.uiState.update { it.copy(items, false) }
    // Emitted after the update so listeners see the new items.
    viewModel.events.emit(ReadListEvent.Prepended)
}

/** Puts loaded pages after the current items and announces the change. */
internal fun Flow<List<ComicPage>>.appendPages(viewModel: ComicReaderViewModel): Flow<Unit> = map { pages ->
    val items = viewModel.uiState.value.items + pages
    viewModel.uiState.update { it.copy(items, false) }
    viewModel.events.emit(ReadListEvent.Appended)
}
