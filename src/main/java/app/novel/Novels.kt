/*
 * Pages the novel list from the server and shows a novel's page. NovelListViewModel restarts its
 * pager each time refresh bumps a counter. NovelListBody copies Paging's refresh load state into
 * refreshState, which in turn drives the pull-to-refresh indicator and flag. NovelDetailScreen
 * loads one novel by id and reads its saved position from NovelReadPositionDao. That position
 * picks the chapter the read button opens, and a flag in the route says whether reading resumes.
 */
package app.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import app.comic.novelListScreenContent
import app.novel.model.NovelReadPositionDao
import app.novel.theme.LocalNovelScreenThemeData
import app.novel.theme.LocalNovelCoverStyle
import app.result.RequestFinished
import app.result.RequestRunning
import app.result.RequestState
import app.ui.component.BaseViewModel
import app.ui.screen.ScreenContentScope
import coil.compose.AsyncImage
import data.Novel
import feed.Loaded
import feed.TitledScreen
import feed.rememberItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import navigator.ChapterController
import novel.NovelGrid
import novel.NovelListArgs
import novel.NovelReadArgs
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import repository.PageRepository

/** The novel list: the novels the route's filters select, paged from the server; refreshing loads them again. */
@OptIn(ExperimentalCoroutinesApi::class)
class NovelListViewModel(val args: NovelListArgs, pages: PageRepository) : BaseViewModel() {
    /**
     * Starts as RequestRunning, so the indicator spins before the first load reports. It is
     * written only by NovelListBody's load-state collector, not by the view model.
     */
    val refreshState = MutableStateFlow<RequestState>(RequestRunning)
    /**
     * A counter whose only job is to change value: a StateFlow emits only on a new value, so each
     * increment (0 to 1 to 2...) is seen as a fresh refresh.
     */
    private val refreshes = MutableStateFlow(0)
    /**
     * flatMapLatest cancels the previous pager and starts a new one on each counter value; the
     * initial 0 starts the first load. cachedIn keeps the loaded pages in viewModelScope, so
     * recompositions reuse them instead of loading again.
     */
    val novels = refreshes.flatMapLatest { pages.pager<Novel>("novels", args.params()) }.cachedIn(viewModelScope)

    fun refresh() {
        refreshes.value++
    }
}

/** The novel list route's screen. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun NovelListScreen(args: NovelListArgs) {
    // Keyed by args.toString(), so lists with different filters get separate view models while the
    // same filters share one; parametersOf hands args to the constructor.
    val viewModel = koinViewModel<NovelListViewModel>(key = args.toString()) { parametersOf(args) }
    val navigator = koinInject<ChapterController>()
    val uiState = viewModel.refreshState.collectAsState()
    // The pull gesture calls refresh; the refreshing flag is read from the request state that
    // NovelListBody keeps in step with Paging.
    val pullRefreshState = rememberPullRefreshState(uiState.value is RequestRunning, viewModel::refresh)
    // Built once per view model. uiState is passed as the State holder, not its value, so the
    // content reads the current request state when it recomposes.
    val content = remember(viewModel) {
        // The title falls back to 小說 when the route gives none; a tap opens the novel's page with
        // its id as the novel-id query parameter.
        novelListScreenContent(args, args.title.ifEmpty { "小說" }, { navigator.back() }, pullRefreshState, viewModel,
            args.categoryIds, { id -> navigator.navigate("/novel?novel-id=$id") }, uiState)
    }
    content(ScreenContentScope())
}

/** The novels in a pulled-to-refresh grid; [uiState] holds the list's RequestState. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NovelListBody(
    title: String,
    onBack: () -> Unit,
    pullRefreshState: PullRefreshState,
    viewModel: NovelListViewModel,
    category: String,
    args: NovelListArgs,
    onItemClick: (String) -> Unit,
    uiState: State<*>,
) {
    // Collecting here ties the paged items to this composition; their loadState is the source of
    // truth for refreshing.
    val novels = viewModel.novels.collectAsLazyPagingItems()
    // Restarts the collector only when the paging items object changes.
    LaunchedEffect(novels) {
        snapshotFlow { novels.loadState.refresh }.collect {
            // Loading maps to RequestRunning. An Error maps to RequestFinished carrying its error,
            // and NotLoading maps to RequestFinished(null).
            viewModel.refreshState.value = if (it is LoadState.Loading) RequestRunning else RequestFinished((it as? LoadState.Error)?.error)
        }
    }
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        // Three fixed columns with 8dp gaps both ways and 8dp padding; a tap hands on the novel's
        // id.
        NovelGrid(Modifier.fillMaxSize(), novels, 0, GridCells.Fixed(3), Arrangement.spacedBy(8.dp), Arrangement.spacedBy(8.dp),
            PaddingValues(8.dp)) { onItemClick(it.id) }
        // Drawn after the grid in the Box, so the indicator sits on top at the top centre.
        PullRefreshIndicator(uiState.value is RequestRunning, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/** A novel's page: cover, author, tags and state, reading on from the saved position, and its chapters. */
@Composable
internal fun NovelDetailScreen(novelId: String) {
    val navigator = koinInject<ChapterController>()
    val positions = koinInject<NovelReadPositionDao>()
    // Null until the load finishes, so the title below falls back to 小說 until a loaded novel gives
    // its own.
    val novel by rememberItem<Novel>("novels", novelId)
    val theme = LocalNovelScreenThemeData.current
    TitledScreen(novel?.getOrNull()?.title ?: "小說", Modifier.background(theme.background)) {
        Loaded(novel) { n ->
            val last = remember(n.id) { positions.get(n.id) }
            LazyColumn(Modifier.fillMaxSize()) {
                item {
                    Row(Modifier.padding(16.dp)) {
                        AsyncImage(n.cover, n.title, Modifier.width(120.dp).clip(LocalNovelCoverStyle.current.shape))
                        Column(Modifier.padding(start = 12.dp)) {
                            Text(n.title, style = theme.coverTitleStyle)
                            Text(n.author, color = theme.descriptionColor)
                            Text((if (n.finished) "已完結" else "連載中") + " · ${n.views} 次觀看 · ${n.updatedAt}", color = theme.summaryTextColor)
                            Row { n.tags.forEach { Text(it, Modifier.padding(end = 4.dp).background(theme.bgBrush, theme.tagShape).padding(4.dp), theme.tagTextColor) } }
                        }
                    }
                    // Resumes at the saved chapter. With no saved position it starts at the first
                    // chapter, and with neither there is no button.
                    val first = last?.chapterId ?: n.chapters.firstOrNull()?.id
                    // The last argument is true only when resuming, so the reader knows to restore
                    // the saved position.
                    if (first != null) Button({ navigator.navigate(NovelReadArgs.route(n.id, first, last != null)) }, Modifier.padding(horizontal = 16.dp)) {
                        Text(if (last != null) "繼續閱讀" else "開始閱讀")
                    }
                    if (n.chapters.isEmpty()) Text("暫無章節", Modifier.padding(16.dp), theme.noChaptersTextColor)
                }
                // Each chapter opens from its start: the resume flag is false even if a position
                // is saved.
                items(n.chapters) { chapter ->
                    Text(chapter.title, Modifier.fillMaxWidth().clickable { navigator.navigate(NovelReadArgs.route(n.id, chapter.id, false)) }.padding(16.dp), theme.textColor)
                }
            }
        }
    }
}
