/*
 * Lays out the my-videos screen and the paged grids that fill it. The screen draws MyVideosContent
 * over the themed background and passes along one result holder and three click handlers. Each
 * grid composable resolves MyVideosViewModel through Koin, collects one of its paged flows
 * (comics, novels, short videos or videos) as lazy paging items, and hands them to a fixed-column
 * grid padded by the theme. ContentResult instead pages horizontally over the view model's groups
 * and builds each page with SectionContentLambda.
 */
package account.businesscoop

import ui.video.ContextResultHolder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import comic.ComicGrid
import components.PagingGrid
import app.ui.component.BackgroundContainer
import container.LocalContainerStyle
import handlers.ItemClickAdapter
import handlers.ItemClickHandler
import model.ContentType
import novel.NovelGrid
import org.koin.androidx.compose.koinViewModel
import screens.MyVideosContent
import theme.LocalMyVideosScreenThemeData

@Composable
fun MyVideosScreen(
    type: ContentType,
    tab1: ItemClickHandler,
    tab2: ContextResultHolder,
    tab3: ItemClickHandler,
    tab4: ItemClickHandler,
) {
    // MyVideosContent takes the holder before the first handler, so tab2 and tab1 appear here in a
    // different order from this function's own parameters.
    BackgroundContainer(
        background = LocalMyVideosScreenThemeData.current.background,
        content =
            MyVideosContent(
                type,
                tab2,
                tab1,
                tab3,
                tab4,
            ),
    )
}

@Composable
fun ComicContentResult(
    modifier: Modifier,
    tab1: ItemClickHandler,
) {
    val viewModel = koinViewModel<MyVideosViewModel>()
    val data = viewModel.comics.collectAsLazyPagingItems()
    // With null as the initial value, the comic grid is drawn with no selected tab until the tab
    // index flow first emits.
    val selectedTabIndex = viewModel.tabIndex.collectAsStateWithLifecycle(initialValue = null).value
    // The click adapter is remembered with tab1 as its key, so it survives recomposition and is
    // rebuilt only when a different handler is passed in.
    ComicGrid(
        modifier = modifier,
        date = data,
        selectedTabIndex = selectedTabIndex,
        gridCell = GridCells.Fixed(3),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = LocalMyVideosScreenThemeData.current.contentPadding,
        tab1 = remember(tab1) { ItemClickAdapter(tab1, 8) },
    )
}

@Composable
fun ContentResult(
    modifier: Modifier,
    state: PagerState,
    tab2: ContextResultHolder,
    tab1: ItemClickHandler,
    tab3: ItemClickHandler,
    tab4: ItemClickHandler,
) {
    // Starts as an empty list, so the pager builds its pages from no groups until the flow emits.
    val groups =
        koinViewModel<MyVideosViewModel>()
            .groups
            .collectAsStateWithLifecycle(initialValue = emptyList())
            .value
    // Page position comes from the caller's PagerState, and the pages are padded to stay clear of
    // the navigation bar.
    HorizontalPager(
        state = state,
        modifier = modifier.navigationBarsPadding(),
        pageContent =
            SectionContentLambda(
                groups,
                tab2,
                tab1,
                tab3,
                tab4,
            ),
    )
}

@Composable
fun NovelContentResult(
    modifier: Modifier,
    tab1: ItemClickHandler,
) {
    val viewModel = koinViewModel<MyVideosViewModel>()
    val data = viewModel.novels.collectAsLazyPagingItems()
    val selectedTabIndex = viewModel.tabIndex.collectAsStateWithLifecycle(initialValue = null).value
    // Built like the comic grid, except that the remembered adapter is created with 9 rather than
    // 8.
    NovelGrid(
        modifier = modifier,
        date = data,
        selectedTabIndex = selectedTabIndex,
        gridCell = GridCells.Fixed(3),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = LocalMyVideosScreenThemeData.current.contentPadding,
        tab1 = remember(tab1) { ItemClickAdapter(tab1, 9) },
    )
}

@Composable
fun ShortVideoContentResult(
    modifier: Modifier,
    tab2: ItemClickHandler,
) {
    val viewModel = koinViewModel<MyVideosViewModel>()
    val data = viewModel.shortVideos.collectAsLazyPagingItems()
    // Short videos use 1 dp gaps, and the cell renderer receives the paging items and the view
    // model as well as the click handler.
    PagingGrid(
        modifier = modifier,
        disableClickRipple = LocalContainerStyle.current.itemModifier,
        contentPadding = LocalMyVideosScreenThemeData.current.contentPadding,
        items = data,
        gridCell = GridCells.Fixed(3),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp),
        item =
            ShortVideoContentResultItem(
                data = data,
                viewModel = viewModel,
                content = tab2,
            ),
    )
}

@Composable
fun VideoContentResult(
    modifier: Modifier,
    tab2: ContextResultHolder,
) {
    val data = koinViewModel<MyVideosViewModel>().videos.collectAsLazyPagingItems()
    // Videos are laid out two per row with 8 dp gaps, and each cell is drawn by
    // VideoContentResultItem using tab2.
    PagingGrid(
        modifier = modifier,
        disableClickRipple = LocalContainerStyle.current.itemModifier,
        contentPadding = LocalMyVideosScreenThemeData.current.contentPadding,
        items = data,
        gridCell = GridCells.Fixed(2),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        item = VideoContentResultItem(tab2),
    )
}
