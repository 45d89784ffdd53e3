package account.businesscoop

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import app.ui.component.BaseViewModel
import coil.compose.rememberAsyncImagePainter
import data.MyListsRepository
import data.ShortVideo
import handlers.ItemClickHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import model.ContentType
import navigation.Navigator
import org.koin.compose.koinInject
import routes.MyVideosRoute
import shorts.ShortPlayerRoute
import ui.video.ContextResultHolder

/** The pages of a my-videos screen, in pager order. */
enum class MyVideosGroup(val title: String) { Video("影片"), ShortVideo("短視頻"), Comic("漫畫"), Novel("小說") }

/** One of the user's lists ([type], from the route's arguments), paged from the server, one pager page per group. */
class MyVideosViewModel(savedStateHandle: SavedStateHandle, private val repository: MyListsRepository) : BaseViewModel() {
    /**
     * toRoute throws when the saved state lacks MyVideosRoute's arguments. The type is fixed for
     * the view model's life.
     */
    val type: ContentType = savedStateHandle.toRoute<MyVideosRoute>().type
    /**
     * The list is emitted once, in enum order, which is the pager's page order.
     */
    val groups: Flow<List<MyVideosGroup>> = flowOf(MyVideosGroup.entries)

    /**
     * The value stays null until selectTab is first called.
     */
    private val selectedTab = MutableStateFlow<Int?>(null)

    /** The pager's current page, once it has shown one. */
    val tabIndex: Flow<Int?> = selectedTab

    /**
     * Every list is requested with the type's enum name.
     */
    val comics = pager { repository.comics(type.name) }
    val novels = pager { repository.novels(type.name) }
    val shortVideos = pager { repository.shortVideos(type.name) }
    val videos = pager { repository.videos(type.name) }

    fun selectTab(index: Int) {
        selectedTab.value = index
    }

    /**
     * The factory runs again on each invalidation, so source must build a new PagingSource every
     * call. Lists load 30 items per page. cachedIn keeps loaded pages in viewModelScope across
     * recompositions and configuration changes.
     */
    private fun <T : Any> pager(source: () -> PagingSource<Int, T>) =
        Pager(PagingConfig(pageSize = 30)) { source() }.flow.cachedIn(viewModelScope)
}

/** The pager's pages: each group's grid, its clicks going to the handler of its kind. */
fun SectionContentLambda(
    groups: List<MyVideosGroup>,
    tab2: ContextResultHolder,
    tab1: ItemClickHandler,
    tab3: ItemClickHandler,
    tab4: ItemClickHandler,
): @Composable PagerScope.(Int) -> Unit = { page ->
    val modifier = Modifier.fillMaxSize()
    when (groups[page]) {
        // page indexes groups, so a page past its end throws IndexOutOfBoundsException. Handlers
        // are not in page order: tab1 serves comics, tab3 short videos, tab4 novels.
        MyVideosGroup.Video -> VideoContentResult(modifier, tab2)
        MyVideosGroup.ShortVideo -> ShortVideoContentResult(modifier, tab3)
        MyVideosGroup.Comic -> ComicContentResult(modifier, tab1)
        MyVideosGroup.Novel -> NovelContentResult(modifier, tab4)
    }
}

/** A short video cell: cover and title; a tap hands the video to [content]. */
fun ShortVideoContentResultItem(
    data: LazyPagingItems<ShortVideo>,
    viewModel: MyVideosViewModel,
    content: ItemClickHandler,
): @Composable LazyGridItemScope.(ShortVideo, Int) -> Unit = { item, _ ->
    Column(Modifier.fillMaxWidth().clickable { content.open(item) }) {
        // The cover is cropped to 3:4 so every cell has the same height.
        Image(
            rememberAsyncImagePainter(item.cover),
            item.title,
            Modifier.fillMaxWidth().aspectRatio(3f / 4f),
            contentScale = ContentScale.Crop,
        )
        // Long titles are cut to one line to keep the rows aligned.
        Text(item.title, maxLines = 1, style = MaterialTheme.typography.caption)
    }
}

/** The my-videos destination: its list type comes from the route. */
@Composable
fun MyVideosDestination(entry: NavBackStackEntry) =
    MyVideosPage(entry.toRoute<MyVideosRoute>().type, ContextResultHolder(LocalContext.current, 6))

/** The my-videos screen of [type]: a video opens through [openVideo], other items their page. */
@Composable
fun MyVideosPage(type: ContentType, openVideo: ContextResultHolder) {
    val navigator = koinInject<Navigator>()
    val open = ItemClickHandler { navigator.navigate(it) }
    // This handler casts its item to ShortVideo and throws ClassCastException for any other item.
    val shorts = ItemClickHandler { navigator.navigate(ShortPlayerRoute((it as ShortVideo).id, false)) }
    MyVideosScreen(type, open, openVideo, shorts, open)
}
