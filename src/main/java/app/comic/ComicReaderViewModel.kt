package app.comic

import app.ui.component.BaseViewModel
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.viewModelScope
import app.comic.domain.ChapterItem
import app.comic.domain.ChapterLabel
import app.comic.domain.ChapterListMapper
import app.comic.model.ComicPage
import app.comic.model.PageRequest
import app.comic.model.ReadPosition
import app.comic.state.ComicReaderUiState
import app.comic.state.ReadListEvent
import data.Comic
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class ComicReaderViewModel(
    val comicId: String,
    val comicRepository: ComicRepository,
    val progressRepository: ProgressRepository,
    val bookmarkRepository: BookmarkRepository,
    val settingsStore: SettingsStore,
    val settingsRepository: SettingsRepository,
    val downloadRepository: DownloadRepository,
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
    val savedPositionState: Lazy<Any?>
    val pageSource: ComicFlowCombiner

    init {
        val scrollSource = lazy(ComicReaderFlowFactory(this, 4))
        savedPositionState = lazy(ComicReaderFlowFactory(this, 1))
        // Forces the scroll flow at once, so it exists before pageSource is built.
        pageSource = ComicFlowCombiner(scrollSource.value as Flow<*>, 16)
    }

    val loadedComicState: Lazy<Any?> = lazy(ComicReaderFlowFactory(this, 3))
    val readPositionFlow = ComicFlowCombiner(
        ComicFlowCombiner(savedPositionState.value as StateFlow<*>, 22),
        17
    )
    val readPositionState = ComicFlowMapper(8, readPositionFlow, this)
    val chapterState: Lazy<Any?> = lazy(ComicReaderFlowFactory(this, 0))

    val chapterFlow = combine(
        chapterState.value as StateFlow<*>,
        pageSource,
        ChapterFlowTransform(3, 2, null),
    )

    init {
        // Forces chapterState early; the transform created on the next line is discarded.
        chapterState.value
        ChapterFlowTransform(3, 1, null)
    }

    val bookmarkState = ComicFlowCombiner(savedPositionState.value as StateFlow<*>, 18)
    val historyFlow = combine(
        chapterState.value as StateFlow<*>,
        pageSource,
        ChapterFlowTransform(3, 0, null),
    )

    /**
     * Errors are printed and logged, never rethrown, so callers cannot tell a failed clear from a
     * successful one; a cancellation still ends the caller.
     */
    suspend fun clearReadPosition() {
        try {
            withContext(Dispatchers.IO, ClearReadPositionTask(dao, comicId, null))
            savedPosition.value = null
            events.emit(ReadListEvent.Clear)
        } catch (cause: Throwable) {
            if (cause is CancellationException) throw cause
            cause.printStackTrace()
            logger.error("clearComicReadPosition 錯誤 ${cause}")
        }
    }

    /** Finds chapters in [chapterList] for the next/previous chapter lookups. */
    val listMapper = ChapterListMapper()
    val uiState = MutableStateFlow(ComicReaderUiState())
    /** List events; the last one is replayed, so a screen that subscribes late still restores the position. */
    val events = MutableSharedFlow<ReadListEvent>(replay = 1)
    val listState = LazyListState()

    /** The chapter to open and whether to return to the saved position; the reader screen sets them from its route. */
    var startChapterId: String? = null
    var recoverLastReadPosition = false
    private var loadJob: Job? = null
    private val dao get() = imageRepository.repository

    @Suppress("UNCHECKED_CAST")
    fun chapterList() = chapterState.value as MutableStateFlow<List<ChapterItem>>

    @Suppress("UNCHECKED_CAST")
    val savedPosition get() = savedPositionState.value as MutableStateFlow<ReadPosition?>

    @Suppress("UNCHECKED_CAST")
    val loadedComic get() = loadedComicState.value as MutableStateFlow<Comic?>

    /** Takes the chapter now at the top of the list as the current one. */
    fun showChapter(label: ChapterLabel?) {
        if (label != null) (pageSource.flow as MutableStateFlow<String?>).value = label.id
    }

    /** The pages of one chapter, the current one when [chapterId] is null. */
    suspend fun fetch(chapterId: String?): List<ComicPage> {
        val id = chapterId ?: chapterList().value.first().id
        val chapter = comicRepository.getChapter(comicId, id)
        return chapter.images.mapIndexed { index, url -> ComicPage(comicId, chapter.id, index, url) }
    }

    fun loadPages(request: PageRequest): Flow<List<ComicPage>> =
        flow { emit(fetch(request.chapterId)) }.flowOn(Dispatchers.IO)

    /**
     * Loads the comic and its chapters, then the chapter to read: the saved one when asked to
     * recover the last read position, else the route's chapter, else the first.
     */
    suspend fun load() {
        val comic = comicRepository.getComic(comicId)
        loadedComic.value = comic
        runCatching { historyRepository.record("comics", comic.id, comic.copy(chapters = emptyList())) }
        chapterList().value = comic.chapters.map { ChapterItem(it.id, it.title, it.pages) }
        val saved = withContext(Dispatchers.IO) { dao.get(comicId) }
        savedPosition.value = saved
        val recover = saved?.takeIf { recoverLastReadPosition }
        val pages = fetch(recover?.chapterId ?: startChapterId)
        uiState.value = ComicReaderUiState(pages, false)
        events.emit(if (recover != null) ReadListEvent.RecoverPosition(recover) else ReadListEvent.Reset)
    }

    /** Replaces the list with [chapterId]'s pages, from its first page. */
    fun openChapter(chapterId: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            runCatching { fetch(chapterId) }
                .onSuccess { uiState.value = ComicReaderUiState(it, false); events.emit(ReadListEvent.Reset) }
                .onFailure { logger.error("openChapter ${it}") }
        }
    }

    /** Adds the chapter after the last page ([later]) or before the first page, if there is one. */
    fun loadAround(later: Boolean) {
        val items = uiState.value.items
        val edge = (if (later) items.lastOrNull() else items.firstOrNull()) ?: return
        if (loadJob?.isActive == true) return
        val chapter = ChapterItem(edge.chapterId, "")
        val requests = flow(if (later) NextChapterLookup(this, chapter) else PreviousChapterLookup(this, chapter))
            .mapNotNull { found -> found.id?.let { PageRequest(comicId, it) } }
        loadJob = viewModelScope.launch {
            runCatching {
                if (later) requests.loadLaterPages(this@ComicReaderViewModel).appendPages(this@ComicReaderViewModel).collect()
                else requests.loadEarlierPages(this@ComicReaderViewModel).prependPages(this@ComicReaderViewModel).collect()
            }.onFailure { logger.error("loadPages ${it}") }
        }
    }

    /** Saves [index] (a row of the list) as a page of [chapterId], so it still fits when the list holds other chapters. */
    suspend fun saveReadPosition(
        comicId: String,
        chapterId: String,
        index: Int,
        offset: Int,
        onResult: (ReadPosition?, Throwable?) -> Unit,
    ) {
        val first = uiState.value.items.indexOfFirst { it.chapterId == chapterId }.coerceAtLeast(0)
        val position = ReadPosition(comicId, chapterId, index - first, offset)
        runCatching { withContext(Dispatchers.IO) { dao.save(position) } }
            .onSuccess { savedPosition.value = position; onResult(position, null) }
            .onFailure { onResult(null, it) }
    }
}
