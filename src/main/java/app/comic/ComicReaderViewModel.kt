package app.comic

import app.base.BaseViewModel
import app.comic.domain.BookmarkRepository
import app.comic.domain.ComicRepository
import app.comic.domain.DownloadRepository
import app.comic.domain.HistoryRepository
import app.comic.domain.ImageRepository
import app.comic.domain.PageRepository
import app.comic.domain.ProgressRepository
import app.comic.domain.SettingsRepository
import app.comic.domain.SourceRepository
import app.data.SettingsStore
import flow.collect.ComicFlowCombiner
import app.mapping.ComicFlowMapper
import app.repository.ClearReadPositionTask
import app.repository.ComicReadPositionDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ComicReaderViewModel(
    val comicId: String,
    val comicRepository: ComicRepository,
    val progressRepository: ProgressRepository,
    val bookmarkRepository: BookmarkRepository,
    val settingsRepository: SettingsStore,
    val downloadRepository: SettingsRepository,
    val libraryRepository: DownloadRepository,
    val historyRepository: HistoryRepository,
    val pageRepository: PageRepository,
    val imageRepository: ImageRepository,
    val sourceRepository: SourceRepository
) : BaseViewModel() {

    /**
     * The flows are lazy, yet several are read with .value during construction, so their factories
     * run while the object is still being built. Fields are initialised in declaration order, so
     * moving a property above the block that fills what it reads would break.
     */
    val pagesState: Lazy<Any?> = lazy(ComicReaderFlowFactory(this, 2))
    val readPositionRepository: Lazy<Any?>
    val pageSource: ComicFlowCombiner

    init {
        val scrollSource = lazy(ComicReaderFlowFactory(this, 4))
        readPositionRepository = lazy(ComicReaderFlowFactory(this, 1))
        // Forces the scroll flow at once, so it exists before pageSource is built.
        pageSource = ComicFlowCombiner(scrollSource.value as Flow<*>, 16)
    }

    val loadedComicState: Lazy<Any?> = lazy(ComicReaderFlowFactory(this, 3))
    val readPositionFlow = ComicFlowCombiner(
        ComicFlowCombiner(readPositionRepository.value as oe.v1_2, 22),
        17
    )
    val readPositionState = ComicFlowMapper(8, readPositionFlow, this)
    val chapterState: Lazy<Any?> = lazy(ComicReaderFlowFactory(this, 0))

    val chapterFlow = oe.b1_2(
        chapterState.value as oe.v1_2,
        pageSource,
        ChapterFlowTransform(3, 2, null),
        0
    )

    init {
        // Forces chapterState early; the transform created on the next line is discarded.
        chapterState.value
        ChapterFlowTransform(3, 1, null)
    }

    val bookmarkState = ComicFlowCombiner(readPositionRepository.value as oe.v1_2, 18)
    val historyFlow = oe.b1_2(
        chapterState.value as oe.v1_2,
        pageSource,
        ChapterFlowTransform(3, 0, null),
        0
    )

    /**
     * Errors are printed and logged, never rethrown, so callers cannot tell a failed clear from a
     * successful one.
     */
    suspend fun clearReadPosition() {
        try {
            val dao = imageRepository.repository as ComicReadPositionDao
            withContext(Dispatchers.IO, ClearReadPositionTask(dao, comicId, null))
        } catch (cause: Throwable) {
            cause.printStackTrace()
            logger.error("clearComicReadPosition 錯誤 ${cause}")
        }
    }
}
