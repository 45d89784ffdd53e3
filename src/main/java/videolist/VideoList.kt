package videolist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import app.ads.Advertisement
import app.compose.compose
import app.compose.wrappers.WrapperCallback
import app.nova.dispatch.DispatchLambda
import app.ui.component.BaseViewModel
import app.videolist.VideoItem
import coil.compose.AsyncImage
import com.paulkman.nova.VideoListActivity
import cover.CoverOrientation
import kotlinx.coroutines.flow.Flow
import layout.ListLayout
import navigator.ChapterController
import org.koin.androidx.compose.koinViewModel
import query.ComicPageState
import repository.CmsRepository
import repository.VideoRepository
import ui.theme.ThemeColors

/**
 * The videos of [query] a page at a time, two covers a row for [ListLayout.Grid] and one for
 * [ListLayout.List]; a tap hands the [VideoItem] to [onItemClick]. With [showAdvertisement] the
 * loaded videos come in chunks of eight with an advertisement after each (WrapperCallback kind 0).
 * With [refreshOnResume] the list loads again each time the screen comes back (lowered form;
 * [actorId] is the extra's value, which the query already carries).
 */
fun VideoList(
    query: ComicPageState,
    actorId: String?,
    layout: ListLayout,
    showAdvertisement: Boolean,
    sortByRandom: Boolean,
    orientation: CoverOrientation,
    onItemClick: (Any?) -> Any?,
    refreshOnResume: Boolean,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
) = composer.compose {
    val viewModel = koinViewModel<VideoListViewModel>()
    // copy gives an equal query for the same fields, so pages keeps its cached flow across
    // recompositions instead of building a new Pager.
    val items = viewModel.pages(if (sortByRandom) query.copy(sortBy = "random") else query).collectAsLazyPagingItems()
    // Keyed on showAdvertisement. A failed fetch gives an empty list, which shows the plain list.
    val banners by produceState(emptyList<Advertisement>(), showAdvertisement) {
        if (showAdvertisement) value = runCatching { viewModel.advertisements() }.getOrDefault(emptyList())
    }
    if (refreshOnResume) {
        // Plain remember: the first ON_RESUME, which comes on entering the screen, only sets the
        // flag, and later resumes refresh.
        val resumed = remember { mutableStateOf(false) }
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            if (resumed.value) items.refresh() else resumed.value = true
        }
    }
    LazyVerticalGrid(
        GridCells.Fixed(if (layout == ListLayout.Grid) 2 else 1),
        (modifier ?: Modifier).fillMaxSize(),
        // The top clears the title bar the screen draws over the list.
        contentPadding = PaddingValues(8.dp, 64.dp, 8.dp, 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The plain list shows until the banners arrive. The advertisement layout gets only loaded
        // items, without placeholders.
        if (banners.isNotEmpty()) {
            WrapperCallback(banners, items.itemSnapshotList.items, items, onItemClick, 0)(this)
        } else {
            // An unloaded slot is null and draws an empty cell.
            items(items.itemCount) { index ->
                items[index]?.let { video -> VideoListCard(video, orientation) { onItemClick(video) } }
            }
        }
    }
}

/** A video's cover and title; a tap calls [onClick]. */
@Composable
fun VideoListCard(video: VideoItem, orientation: CoverOrientation, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        AsyncImage(
            video.cover,
            video.title,
            Modifier.fillMaxWidth()
                .aspectRatio(if (orientation == CoverOrientation.Landscape) 16f / 9f else 3f / 4f)
                .clip(RoundedCornerShape(6.dp))
                .background(Color.LightGray),
            contentScale = ContentScale.Crop,
        )
        Text(video.title, color = ThemeColors.textPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/** The list screen's data: the pages of its query from [repository], and the title of the bar over it ("t"). */
class VideoListViewModel(
    handle: androidx.lifecycle.SavedStateHandle,
    val repository: VideoRepository,
    private val cms: CmsRepository,
) : BaseViewModel() {
    /**
     * Null when the saved state has no "t".
     */
    val title = mutableStateOf(handle.get<String>("t"))
    private var query: ComicPageState? = null
    private var pages: Flow<PagingData<VideoItem>>? = null

    /** The pages of [query], kept while it stays the same; each source comes from DispatchLambda kind 1. */
    @Suppress("UNCHECKED_CAST")
    fun pages(query: ComicPageState): Flow<PagingData<VideoItem>> {
        // A new Pager is built only when the query changes. cachedIn viewModelScope keeps the
        // pages across recreation until the view model is cleared.
        if (query != this.query || pages == null) {
            this.query = query
            // Pages hold 20 items. The factory runs on each refresh because a PagingSource cannot
            // be reused once invalidated.
            pages = Pager(PagingConfig(20)) { DispatchLambda(1, this, query)() as PagingSource<Int, VideoItem> }
                .flow.cachedIn(viewModelScope)
        }
        return pages!!
    }

    /** The advertisements shown between a list's rows. */
    suspend fun advertisements() = cms.getAdvertisements("cms-in-section")
}

object VideoListNavigation {
    /** Opens the video list of [query] under [title] (a section's "more"). */
    fun navigateToVideoList(navigator: ChapterController, title: String, query: ComicPageState, sortByRandom: Boolean) =
        VideoListActivity.start(navigator.context, query, title, sortByRandom)
}
