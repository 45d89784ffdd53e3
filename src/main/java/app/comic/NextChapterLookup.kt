/*
 * Finds the chapter after a given one and emits that match once, as a flow body built from the
 * view model's chapter list.
 */
package app.comic

import app.comic.domain.ChapterItem
import app.comic.domain.ChapterState
import app.comic.listing.NextChapterSelector
import kotlinx.coroutines.flow.FlowCollector

class NextChapterLookup(
    val viewModel: ComicReaderViewModel,
    val comic: ChapterItem
) : suspend (FlowCollector<ChapterState>) -> Unit {
    override suspend fun invoke(flowValue: FlowCollector<ChapterState>) {
        val listMapper = viewModel.listMapper
        // The list's current value is read once, so later changes to the list don't affect this
        // emission.
        val list = viewModel.chapterList().value
        val selector = NextChapterSelector(comic.id)
        flowValue.emit(listMapper.find(list, selector))
    }
}
