/*
 * Draws the comic reader: a scrolling column of page images, an info block and the full reader
 * screen. ComicReader and InfoSection.content take an explicit Composer and run their content
 * through it; a null modifier becomes Modifier. ReadComicScreen gets the reader view model for a
 * comic and starts, once, the collectors that load, scroll and save. It waits for the first pages,
 * then loads later chapters at the list's end and earlier ones at its top, and saves the position
 * when scrolling stops. The page list and those collectors share the view model's listState. A tap
 * toggles the menu; the bottom sheet lists chapters.
 */
package app.comic

import android.content.pm.ApplicationInfo
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.comic.domain.ChapterItem
import app.comic.state.ChapterListState
import app.comic2.LocalComicReaderStyle
import app.comic2.LocalComicScreenThemeData
import app.compose.compose
import app.main.ScreenLambda
import app.nova.dispatch.DispatchLambda
import app.page.ComicPageContent
import app.page.ComicPageScreen
import coil.compose.AsyncImage
import comic.ComicTopBar
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/** The reader's page list, called from lowered code (app/main/ScreenLambda.kt kind 5). */
fun ComicReader(modifier: Modifier?, connection: ScrollLockConnection, composer: Composer, changed: Int) =
    composer.compose { ComicReaderPages(modifier ?: Modifier, connection) }

/** The loaded pages, one image a row; scrolling them reaches [connection], which hides the menu. */
@Composable
private fun ComicReaderPages(modifier: Modifier, connection: ScrollLockConnection) {
    // No parameters are given here, so the pages rely on the reader view model already held by the
    // current view model store owner; its listState is the one ReadComicScreen watches.
    val viewModel = koinViewModel<ComicReaderViewModel>()
    val uiState by viewModel.uiState.collectAsState()
    // Remembered once and reused for every page row.
    val pageScreen = remember { ComicPageScreen() }
    // nestedScroll hands the list's scroll deltas to connection, and the background comes from the
    // reader style.
    LazyColumn(modifier.fillMaxSize().background(LocalComicReaderStyle.current).nestedScroll(connection), viewModel.listState) {
        // Chapter id plus index stays unique when earlier chapters are prepended, so rows keep
        // their identity and position; two pages with the same pair would make LazyColumn reject
        // the duplicate key.
        items(uiState.items, key = { "${it.chapterId}/${it.index}" }) { page ->
            val content = ReaderAction(21, pageScreen, page)() as ComicPageContent
            // The 200dp minimum keeps an unloaded image from collapsing to zero height, so the
            // list does not jump as images arrive.
            AsyncImage(content.options.imageUrl, null, Modifier.fillMaxWidth().heightIn(min = 200.dp), contentScale = content.contentScale)
        }
    }
}

/** Info of a comic: a title, a subtitle, tag chips and a line of facts; called from lowered code too. */
object InfoSection {
    fun content(modifier: Modifier, title: String, subtitle: String, tags: List<*>, items: List<*>, composer: Composer, changed: Int) =
        composer.compose {
            val theme = LocalComicScreenThemeData.current
            Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(title, color = LocalContentColor.current, style = MaterialTheme.typography.h6)
                Text(subtitle, color = theme.descriptionColor)
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Each tag gets a "#" prefix; the chip background falls back to theme.bgBrush
                    // when tagBackgroundBrush is null.
                    tags.forEach { Text("#$it", Modifier.background(theme.tagBackgroundBrush ?: theme.bgBrush, theme.tagShape).padding(horizontal = 4.dp), theme.tagTextColor) }
                }
                // Each fact is shown through its toString, separated by " · "; an empty list gives
                // an empty line.
                Text(items.joinToString(" · "), color = LocalContentColor.current, style = MaterialTheme.typography.caption)
            }
        }
}

/**
 * The comic reader route's screen: the pages of [comicId] from [chapterId] (or the saved position
 * when [recover]), earlier and later chapters loaded at the ends, the position saved when scrolling
 * stops. A tap shows or hides the menu; scrolling hides it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReadComicScreen(comicId: String, chapterId: String?, recover: Boolean) {
    val viewModel = koinViewModel<ComicReaderViewModel> { parametersOf(comicId) }
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsState()
    val chapters by viewModel.chapterList().collectAsState()
    val current by viewModel.chapterFlow.collectAsState(null)
    val progress by viewModel.historyFlow.collectAsState(null)
    val saved by viewModel.bookmarkState.collectAsState(false)
    val savedLabel by viewModel.readPositionState.collectAsState(null)
    val listState = viewModel.listState
    // Time in milliseconds of the last prepend, and 0 until then; the top-of-list loader below
    // waits at least 1000ms after it.
    val lastPrependTime = remember { mutableLongStateOf(0L) }
    // Starts shown; the screen's tap toggles it, and connection holds the same state.
    val menuVisible = remember { mutableStateOf(true) }
    val connection = remember { ScrollLockConnection(menuVisible) }
    // Maps each loaded page to its chapter, or to null when its chapter is not in the list. It
    // recomputes when either the page list or the chapter list changes.
    val rows = remember { derivedStateOf<Any?> { ChapterListState(uiState.value.items.map { p -> chapters.find { it.id == p.chapterId } }) } }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // True only in debuggable builds; it is handed to saveReadPosition.
    val showMessage = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    // Keyed on the view model, so the block runs once per instance; every launch inside is
    // cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        // Set before the first load is dispatched, so that load sees the chosen chapter and the
        // recover flag.
        viewModel.startChapterId = chapterId
        viewModel.recoverLastReadPosition = recover
        // Back on a loaded reader, an old event must not move the list again.
        if (uiState.value.items.isEmpty()) DispatchLambda(viewModel, context, 28)() else viewModel.events.resetReplayCache()
        launch(block = ReaderScrollCollector(listState, rows, viewModel))
        launch {
            snapshotFlow { lastPrependTime.longValue }
                .collect(ScrollPositionCollector(System.currentTimeMillis(), listState, this, lastPrependTime))
        }
        // Suspends until the first page exists, so the loaders below never see an empty list and
        // none fire at an empty end.
        snapshotFlow { uiState.value.items.isNotEmpty() }.first { it }
        launch(block = collectReadEvents(viewModel, this, listState, lastPrependTime, uiState))
        launch {
            // True once the list has items and cannot scroll further down. snapshotFlow emits only
            // on change, so reaching the end calls loadAround once, not once per frame.
            snapshotFlow { listState.layoutInfo.totalItemsCount > 0 && !listState.canScrollForward }.collect { if (it) viewModel.loadAround(later = true) }
        }
        launch {
            // Requires an active scroll at the top, so merely resting there after a prepend does
            // nothing. Example: prepend at t=5000; a top scroll at 5600 is ignored, and one at
            // 6200 loads earlier chapters.
            snapshotFlow { listState.isScrollInProgress && !listState.canScrollBackward }.collect {
                if (it && System.currentTimeMillis() - lastPrependTime.longValue > 1000) viewModel.loadAround(later = false)
            }
        }
        // drop(1) skips the initial false, so opening the screen saves nothing; each later stop
        // with pages loaded saves the position.
        snapshotFlow { listState.isScrollInProgress }.drop(1).collect { scrolling ->
            if (!scrolling && uiState.value.items.isNotEmpty()) saveReadPosition(viewModel, listState, uiState, showMessage, context)(this)
        }
    }
    ModalBottomSheetLayout(sheetContent = {
        Column(Modifier.heightIn(max = 400.dp)) {
            LazyColumn {
                // Every chapter is listed; the current one is drawn in the primary color.
                items(chapters) { chapter ->
                    Text(chapter.title, Modifier.fillMaxWidth().clickable {
                        viewModel.openChapter(chapter.id)
                        BottomSheetAction(scope, sheetState, 1)()
                    }.padding(16.dp), color = if (chapter.id == (current as? ChapterItem)?.id) MaterialTheme.colors.primary else Color.Unspecified)
                }
            }
        }
    }, sheetState = sheetState) {
        // The tap target covers the whole screen, so a tap on a page toggles the menu.
        Box(Modifier.fillMaxSize().clickable { menuVisible.value = !menuVisible.value }) {
            // The pages fade in only once the first ones have arrived.
            AnimatedVisibility(uiState.value.items.isNotEmpty(), enter = fadeIn()) {
                // The scroll connection is passed along, so the page list scrolls through it.
                ScreenLambda(connection, 5).invoke(this, currentComposer, 0)
            }
            // The spinner follows uiState.loading alone, so it can also overlay pages already
            // shown.
            if (uiState.value.loading) CircularProgressIndicator(Modifier.align(Alignment.Center))
            // A negative offset slides the top bar in and out above the screen.
            AnimatedVisibility(menuVisible.value, Modifier.align(Alignment.TopCenter), slideInVertically { -it }, slideOutVertically { -it }) {
                val title = (current as? ChapterItem)?.title
                // Joins the comic title, the chapter title and the progress with spaces, leaving
                // out nulls. Example: comic "A", chapter "B", no progress gives "A B".
                ComicTopBar(listOfNotNull(viewModel.loadedComic.collectAsState().value?.title, title, progress as String?).joinToString(" "))
            }
            AnimatedVisibility(menuVisible.value, Modifier.align(Alignment.BottomCenter), slideInVertically { it }, slideOutVertically { it }) {
                Row(Modifier.fillMaxWidth().background(MaterialTheme.colors.surface), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
                    TextButton({ BottomSheetAction(scope, sheetState, 2)() }) { Text("章節") }
                    // Enabled only when a saved position exists; the label shows savedLabel, or
                    // nothing if it is null.
                    TextButton({ ReaderAction(1, scope, viewModel)() }, enabled = saved == true) {
                        Text(if (saved == true) "清除閱讀位置（${savedLabel ?: ""}）" else "未儲存閱讀位置")
                    }
                }
            }
        }
    }
}
