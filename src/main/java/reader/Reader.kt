/*
 * Loads a novel's chapters and one chapter's text through PageRepository and keeps the reading
 * position in NovelReadPositionDao. NovelReader opens the novel once per novel id, shows the
 * chapter split into paragraphs, scrolls where ReaderViewModel.scrollTo asks when a chapter
 * arrives, then saves the first visible paragraph half a second after scrolling settles. Chapter
 * changes from the bar or the chapter list load through ChapterLoadBlock, and both the open and
 * chapter loads report to one ChapterCallback, which closes the chapter list and shows a toast on
 * failure.
 */
package reader

import android.content.pm.ApplicationInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.comic.novelPositionSaveLogger
import app.navigation.NavGraphBuilderAction
import app.novel.model.NovelReadPosition
import app.novel.model.NovelReadPositionDao
import app.novel.theme.LocalNovelScreenThemeData
import app.reader.LocalReaderStyle
import app.ui.component.BaseViewModel
import app.util.showToast
import app.viewmodel.OptionsPanel
import data.Novel
import data.NovelChapter
import feed.TitledScreen
import handlers.ChapterCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigator.ChapterController
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import repository.PageRepository
import kotlin.coroutines.Continuation

/** The novel reader: the novel's chapters, the chapter showing, and where the reader left each novel. */
class ReaderViewModel(private val pages: PageRepository, private val positions: NovelReadPositionDao) : BaseViewModel() {
    /**
     * Empty until open finishes; with no chapter id and no saved one, open takes its first entry,
     * and an empty list makes open throw, which reaches the callback as an error.
     */
    val chapters = MutableStateFlow<List<NovelChapter>>(emptyList())
    val chapter = MutableStateFlow<NovelChapter?>(null)

    /** The paragraph to show once the next chapter loads; -1 is its end. */
    var scrollTo = 0

    /** The novel's chapters, then [chapterId] (or, with [recover], the saved chapter and paragraph; with [toEnd], its end). */
    suspend fun open(novelId: String, chapterId: String?, recover: Boolean, toEnd: Boolean) {
        // The saved position is read only when recovering, on the IO dispatcher so the database
        // read stays off the main thread.
        val saved = if (recover) withContext(Dispatchers.IO) { positions.get(novelId) } else null
        chapters.value = pages.item<Novel>("novels", novelId).chapters
        // A saved index wins over toEnd: saved index 12 gives 12 even with toEnd; no saved
        // position with toEnd gives -1; otherwise 0.
        scrollTo = saved?.index ?: if (toEnd) -1 else 0
        // The chapter chosen is the saved chapter first, then chapterId, then the first listed
        // chapter.
        load(novelId, saved?.chapterId ?: chapterId ?: chapters.value.first().id)
    }

    suspend fun load(novelId: String, chapterId: String) {
        chapter.value = pages.chapter<NovelChapter>("novels", novelId, chapterId)
    }

    /** Saves [position], telling [onResult] the outcome. */
    suspend fun save(position: NovelReadPosition, onResult: (NovelReadPosition?, Throwable?) -> Unit) =
        runCatching { withContext(Dispatchers.IO) { positions.save(position) } }
            .onSuccess { onResult(position, null) }.onFailure { onResult(null, it) }
}

/** Loads chapter [chapterId] of novel [contentId] into [viewModel], then tells [callback]. */
@Suppress("UNUSED_PARAMETER")
fun ChapterLoadBlock(
    viewModel: ReaderViewModel,
    callback: ChapterCallback,
    contentId: String,
    chapterId: String,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    val error = try {
        viewModel.load(contentId, chapterId)
        null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e
    }
    callback.done(error)
}

/**
 * The novel reader route's screen: the chapter's paragraphs, the position kept as the list scrolls,
 * the previous or next chapter and the chapter list from the bar.
 */
@Composable
fun NovelReader(novelId: String, chapterId: String?, recover: Boolean, scrollToEnd: Boolean) {
    val viewModel = koinViewModel<ReaderViewModel>()
    val navigator = koinInject<ChapterController>()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val theme = LocalNovelScreenThemeData.current
    val chapter by viewModel.chapter.collectAsState()
    val chapters by viewModel.chapters.collectAsState()
    val listState = rememberLazyListState()
    var showChapters by remember { mutableStateOf(false) }
    val callback = remember {
        ChapterCallback { error ->
            showChapters = false
            if (error != null) showToast(context, "讀取章節失敗(${error.message})")
        }
    }
    // Keyed on novelId only, so changing chapterId or the flags alone does not reopen the novel.
    LaunchedEffect(novelId) {
        callback.done(runCatching { viewModel.open(novelId, chapterId, recover, scrollToEnd) }.exceptionOrNull())
    }
    val paragraphs = chapter?.text?.split('\n').orEmpty()
    LaunchedEffect(chapter) {
        val current = chapter ?: return@LaunchedEffect
        // A scrollTo of -1 means the last paragraph, e.g. 40 paragraphs scroll to index 39, and an
        // empty chapter clamps to 0; it is reset to 0 so a later chapter starts at the top unless
        // go sets it again.
        listState.scrollToItem(if (viewModel.scrollTo < 0) paragraphs.lastIndex.coerceAtLeast(0) else viewModel.scrollTo)
        viewModel.scrollTo = 0
        // True only in debuggable builds; it is passed on to the save logger.
        val showMessage = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // collectLatest with the delay cancels a pending save when the index changes again, so
        // only a position held for 500 ms is saved; the collection restarts whenever chapter
        // changes.
        snapshotFlow { listState.firstVisibleItemIndex }.collectLatest {
            delay(500)
            viewModel.save(NovelReadPosition(novelId, current.id, it), novelPositionSaveLogger(context, showMessage))
        }
    }
    // Sets where the next chapter lands before loading it: the previous chapter opens at its end,
    // the next at its top; a null id, with no neighbouring chapter, does nothing.
    val go = { id: String?, toEnd: Boolean ->
        if (id != null) {
            viewModel.scrollTo = if (toEnd) -1 else 0
            scope.launch(block = ChapterLoadBlock(viewModel, callback, novelId, id, null))
        }
    }
    TitledScreen(chapter?.title.orEmpty(), Modifier.background(theme.background)) {
        LazyColumn(Modifier.weight(1f), listState) {
            items(paragraphs) { Text(it, Modifier.padding(16.dp, 8.dp), theme.textColor, style = LocalReaderStyle.current) }
        }
        OptionsPanel.content(Modifier.fillMaxWidth(), { go(chapter?.previous, true) }, { go(chapter?.next, false) },
            { showChapters = true }, { navigator.back() }, currentComposer, 0)
    }
    // Dismissing the dialog closes the list, and so does any chapter load finishing, since the
    // callback clears showChapters.
    if (showChapters) Dialog({ showChapters = false }) {
        Surface {
            LazyColumn(Modifier.heightIn(max = 480.dp)) {
                items(chapters) { item ->
                    Text(item.title, Modifier.fillMaxWidth().clickable {
                        NavGraphBuilderAction(chapters, scope, viewModel, callback, novelId, 2)(item)
                    }.padding(16.dp))
                }
            }
        }
    }
}
