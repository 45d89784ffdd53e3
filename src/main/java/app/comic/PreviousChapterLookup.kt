package app.comic

import app.comic.domain.ChapterItem
import app.comic.domain.ChapterState
import app.comic.listing.PreviousChapterSelector
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow body that emits the chapter PreviousChapterSelector picks for comic.id. The list is read
 * at collection time, not at construction.
 */
class PreviousChapterLookup(
    val viewModel: ComicReaderViewModel,
    val comic: ChapterItem
) : suspend (FlowCollector<ChapterState>) -> Unit {
    /**
     * Works like NextChapterLookup but uses the previous-chapter selector. It emits one match for
     * this comic's id from the current chapter list.
     */
    override suspend fun invoke(flowValue: FlowCollector<ChapterState>) {
        val listMapper = viewModel.listMapper
        val list = viewModel.chapterList().value
        val selector = PreviousChapterSelector(comic.id)
        flowValue.emit(listMapper.find(list, selector))
    }
}
