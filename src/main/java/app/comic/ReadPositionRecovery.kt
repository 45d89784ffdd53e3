/*
 * Maps each reader list event to a scroll action on the LazyListState. Prepended stores its time
 * in lastPrependTime, and Clear resets that time to zero without scrolling.
 */
package app.comic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.comic.state.ComicReaderUiState
import app.comic.state.ReadListEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles a reader list event and keeps the list's scroll position in step with it.
 */
internal fun recoverReadPosition(
    scope: CoroutineScope,
    listState: LazyListState,
    lastPrependTime: MutableLongState,
    uiState: State<ComicReaderUiState>,
): suspend (ReadListEvent) -> Unit = { event ->
    when (event) {
        is ReadListEvent.Prepended -> {
            // The time is read before launch, so the stored value is when the event was handled,
            // not when the coroutine runs.
            val currentTimeMillis = System.currentTimeMillis()
            scope.launch {
                lastPrependTime.longValue = currentTimeMillis
                // Scrolls again to the same first visible index and offset that were just read.
                listState.scrollToItem(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
            }
        }
        is ReadListEvent.Appended -> {
            // This collect does not finish by itself; under collectLatest it runs until the next
            // event cancels it.
            snapshotFlow { uiState.value.items.size }
                .collect {
                    listState.scrollToItem(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
                }
        }
        is ReadListEvent.RecoverPosition -> {
            logger.debug("recoverReadPosition: index =  ${event.position.index}, offset = ${event.position.offset}")
            listState.scrollToItem(event.position.index, event.position.offset)
        }
        ReadListEvent.Reset -> listState.scrollToItem(0)
        ReadListEvent.Clear -> lastPrependTime.longValue = 0L
    }
}
