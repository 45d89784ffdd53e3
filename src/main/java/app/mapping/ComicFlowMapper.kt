package app.mapping

import app.comic.ComicReaderViewModel
import app.comic.model.ReadPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** Maps the saved read position to its label, the chapter title and page number ("第1話 p.3"). */
class ComicFlowMapper(val kind: Int = 8, val flow: Flow<*>, val viewModel: ComicReaderViewModel) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = flow.map { value ->
        val position = value as ReadPosition
        val chapter = viewModel.chapterList().value.find { it.id == position.chapterId }
        "${chapter?.title ?: position.chapterId} p.${position.index + 1}"
    }.collect(collector)
}
