package app.comic

import app.comic.domain.ChapterItem
import app.comic.domain.ChapterState
import app.comic.listing.ComicFilteredKeyFunction
import kotlinx.coroutines.flow.FlowCollector

class ComicFilteredListCollector(
    val viewModel: ComicReaderState,
    val comic: ChapterItem
) : suspend (FlowCollector<ChapterState>) -> Unit {
    /**
     * Works like the sorted collector but uses the filtered key function. It emits one match for
     * this comic's id from the current chapter list.
     */
    override suspend fun invoke(flowValue: FlowCollector<ChapterState>) {
        val listMapper = viewModel.listMapper
        val list = viewModel.chapterList().value as List<*>
        val selector = ComicFilteredKeyFunction(comic.id)
        flowValue.emit(listMapper.find(list, selector))
    }
}
