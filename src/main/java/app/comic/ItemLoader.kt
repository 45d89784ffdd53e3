package app.comic

import app.comic.model.PageRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** Loads the pages for the latest request, dropping the load of any earlier one. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun Flow<PageRequest>.loadEarlierPages(viewModel: ComicReaderViewModel) =
    flatMapLatest { request -> viewModel.loadPages(request) }

/** Loads the pages for the latest request, dropping the load of any earlier one. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun Flow<PageRequest>.loadLaterPages(viewModel: ComicReaderViewModel) =
    flatMapLatest { request -> viewModel.loadPages(request) }
