/*
 * Keeps the view model's current chapter in step with scrolling by watching which chapter row is
 * first visible.
 */
package app.comic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.comic.domain.ChapterLabel
import kotlinx.coroutines.CoroutineScope

class ReaderScrollCollector(
    val listState: LazyListState,
    val pageLoader: State<Any?>,
    val viewModel: ComicReaderViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits only when the label changes; showChapter ignores null labels.
        snapshotFlow(ReaderAction(0, listState, pageLoader))
            .collect { viewModel.showChapter(it as ChapterLabel?) }
    }
}
