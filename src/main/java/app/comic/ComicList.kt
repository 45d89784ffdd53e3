/*
 * Shows a filterable, paged comic grid for a route. ComicListViewModel keeps the current filter,
 * seeded from the route args, and a refresh counter. Its comics flow rebuilds the Pager whenever
 * either one changes. ComicListScreen gets a view model per distinct args and wires in navigation
 * and pull-to-refresh. ComicListBody collects the pages and copies their refresh load state into
 * refreshState, which drives the indicator and the messages. Each filter row writes a changed copy
 * of the args back into filter, which restarts paging. The tag, category and region rows appear
 * only after loadFilters has filled filters.
 */
package app.comic

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import app.comic.domain.ComicRepository
import app.comic2.LocalComicScreenThemeData
import app.result.RequestFinished
import app.result.RequestRunning
import app.result.RequestState
import app.ui.component.BaseViewModel
import app.ui.screen.ScreenContentScope
import comic.ComicGrid
import comic.ComicListArgs
import data.ComicFilters
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import navigator.ChapterController
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/** The comic list: the route's filters, which the filter bar changes, and the comics they select, paged from the server. */
@OptIn(ExperimentalCoroutinesApi::class)
class ComicListViewModel(val args: ComicListArgs, val comicRepository: ComicRepository) : BaseViewModel() {
    /**
     * Starts as the route's args; every filter tap replaces it with a copy, and comics then builds
     * a new Pager for it.
     */
    val filter = MutableStateFlow(args)
    /** The filter bar's choices, once loaded. */
    val filters = MutableStateFlow<ComicFilters?>(null)
    /**
     * Starts as RequestRunning, so the pull indicator shows until the first refresh load state
     * arrives; ComicListBody writes it, not the view model.
     */
    val refreshState = MutableStateFlow<RequestState>(RequestRunning)
    /**
     * Only its changes matter: combine ignores the value. A MutableStateFlow skips equal values,
     * so re-setting filter could not force a reload, but incrementing this always emits.
     */
    private val refreshes = MutableStateFlow(0)

    /**
     * Either source emitting makes flatMapLatest drop the previous Pager's flow and start a fresh
     * one, with a new PagingSource from filter.params() and 20 items a page. cachedIn keeps the
     * loaded pages in viewModelScope, so a new collector gets them instead of reloading.
     */
    val comics = combine(filter, refreshes) { filter, _ -> filter }
        .flatMapLatest { filter -> Pager(PagingConfig(pageSize = 20)) { comicRepository.pagingSource(filter.params()) }.flow }
        .cachedIn(viewModelScope)

    /**
     * Until this returns, filters stays null and only the sort, status and payment rows are shown;
     * a failure from getFilters propagates to the caller.
     */
    suspend fun loadFilters() {
        filters.value = comicRepository.getFilters()
    }

    /**
     * Example: with filter unchanged, refreshes goes 0→1, combine emits the same filter again, and
     * paging restarts from the first page.
     */
    fun refresh() {
        refreshes.value++
    }
}

/** The comic list route's screen. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ComicListScreen(args: ComicListArgs) {
    // Keyed by args.toString(), so each distinct set of route args gets its own view model;
    // parametersOf(args) supplies the p.get() in comicModule's definition.
    val viewModel = koinViewModel<ComicListViewModel>(key = args.toString()) { parametersOf(args) }
    val navigator = koinInject<ChapterController>()
    val uiState = viewModel.refreshState.collectAsState()
    // The refreshing flag comes from refreshState, not from the pull itself; releasing a pull
    // calls refresh, which restarts paging.
    val pullRefreshState = rememberPullRefreshState(uiState.value is RequestRunning, viewModel::refresh)
    val context = LocalContext.current
    // Keyed on the view model, so this runs once per instance rather than on each recomposition.
    LaunchedEffect(viewModel) { ReaderAction(23, viewModel, context)() }
    // Built once per view model. The title falls back to a fixed label when args.title is empty,
    // and a grid tap navigates to the comic route with the item's id as comicId.
    val content = remember(viewModel) {
        comicListScreenContent(args, args.title.ifEmpty { "漫畫" }, { navigator.back() }, pullRefreshState, viewModel,
            args.categoryIds, { id -> navigator.navigate("/comic?comicId=$id") }, uiState)
    }
    // Each composition runs the stored content with a new ScreenContentScope.
    content(ScreenContentScope())
}

/** The filter bar, then the comics in a pulled-to-refresh grid; [uiState] holds the list's RequestState. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ComicListBody(
    title: String,
    onBack: () -> Unit,
    pullRefreshState: PullRefreshState,
    viewModel: ComicListViewModel,
    category: String,
    onItemClick: (String) -> Unit,
    uiState: State<*>,
) {
    // Tied to the view model's cached flow, so returning to the screen shows already loaded pages.
    val comics = viewModel.comics.collectAsLazyPagingItems()
    val filter by viewModel.filter.collectAsState()
    val filters by viewModel.filters.collectAsState()
    // snapshotFlow emits each new refresh load state: Loading gives RequestRunning, NotLoading
    // gives RequestFinished(null), and Error gives RequestFinished with its exception. Example: a
    // failed first page sets RequestFinished(e), and the box then shows e.message.
    LaunchedEffect(comics) {
        snapshotFlow { comics.loadState.refresh }.collect {
            viewModel.refreshState.value = if (it is LoadState.Loading) RequestRunning else RequestFinished((it as? LoadState.Error)?.error)
        }
    }
    Column(Modifier.fillMaxSize()) {
        // Tapping the option already selected produces an equal copy, which the StateFlow ignores,
        // so nothing reloads.
        val update = { new: ComicListArgs -> viewModel.filter.value = new }
        // Options are (value, text) pairs; the empty value is the default order and matches a
        // sortBy of "".
        FilterRow("排序", listOf("" to "預設", "on_shelf_at" to "最新上架", "views" to "最多觀看"), filter.sortBy) { update(filter.copy(sortBy = it)) }
        // A null serial is shown as "" and so selects the first option. On tap,
        // toBooleanStrictOrNull turns "true" or "false" into a Boolean and "" back into null.
        FilterRow("狀態", listOf("" to "全部", "true" to "連載中", "false" to "已完結"), filter.serial?.toString().orEmpty()) {
            update(filter.copy(serial = it.toBooleanStrictOrNull()))
        }
        // Every option value here is a digit string, so toInt gets a number for each tap.
        FilterRow("付費", listOf("0" to "全部", "1" to "免費", "2" to "VIP", "3" to "付費"), filter.paymentType.toString()) {
            update(filter.copy(paymentType = it.toInt()))
        }
        // The server's strings serve as both value and label; the prepended "" option stands for
        // no restriction.
        filters?.let { options ->
            FilterRow("標籤", listOf("" to "全部") + options.tags.map { it to it }, filter.tagIds) { update(filter.copy(tagIds = it)) }
            FilterRow("分類", listOf("" to "全部") + options.categories.map { it to it }, filter.categoryIds) {
                update(filter.copy(categoryIds = it))
            }
            FilterRow("地區", listOf("" to "全部") + options.regions.map { it to it }, filter.regionIds) { update(filter.copy(regionIds = it)) }
        }
        // weight(1f) gives the grid whatever height the filter rows leave.
        Box(Modifier.weight(1f).pullRefresh(pullRefreshState)) {
            // Three fixed columns with 8dp gaps and padding; a tap passes the item's id to
            // onItemClick.
            ComicGrid(Modifier.fillMaxSize(), comics, 0, GridCells.Fixed(3), Arrangement.spacedBy(8.dp),
                Arrangement.spacedBy(8.dp), PaddingValues(8.dp)) { onItemClick(it.id) }
            // An error takes precedence over the empty message. The empty message needs a finished
            // load with zero items, so it never shows while loading.
            val error = (uiState.value as? RequestFinished)?.error
            if (error != null) Text("載入失敗：${error.message}", Modifier.align(Alignment.Center))
            else if (uiState.value is RequestFinished && comics.itemCount == 0) Text("沒有符合「${category.ifEmpty { title }}」的漫畫", Modifier.align(Alignment.Center))
            // Placed last in the Box so it draws above the grid and the messages.
            PullRefreshIndicator(uiState.value is RequestRunning, pullRefreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}

/** One filter: a label and its options as (value, text) pairs, the [selected] value highlighted. */
@Composable
private fun FilterRow(label: String, options: List<Pair<String, String>>, selected: String, onSelect: (String) -> Unit) {
    // The row scrolls sideways, so long server-supplied option lists stay on one line.
    Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        val theme = LocalComicScreenThemeData.current
        Text(label)
        options.forEach { (value, text) ->
            val style = if (value == selected) theme.chapterActiveButtonStyle else theme.chapterInactiveButtonStyle
            // The button takes the border's shape when the style has a border, and otherwise the
            // style's own shape; without a border it draws none.
            TextButton(onClick = { onSelect(value) }, shape = style.border?.shape ?: style.shape, border = style.border?.let { BorderStroke(it.width, it.brush) }) {
                Text(text, style = style.titleStyle)
            }
        }
    }
}
