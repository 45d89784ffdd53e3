package app.comic.state

import app.comic.domain.ChapterItem
import app.comic.model.ComicPage
import app.comic.model.ReadPosition

/** The pages the reader shows, in list order, and whether the first load is still running. */
data class ComicReaderUiState(val items: List<ComicPage> = emptyList(), val loading: Boolean = true)

/** What happened to the reader's list, so the screen can keep or restore its scroll position. */
sealed class ReadListEvent {
    /**
     * Prepended and Appended say which end of the list grew, so the screen can hold its place.
     */
    object Prepended : ReadListEvent()
    object Appended : ReadListEvent()
    object Reset : ReadListEvent()
    object Clear : ReadListEvent()
    /**
     * Carries the saved page index and offset to scroll back to.
     */
    class RecoverPosition(val position: ReadPosition) : ReadListEvent()
}

/** The chapter of each row of the reader's list, in list order. */
data class ChapterListState(val chapters: List<ChapterItem?>)
