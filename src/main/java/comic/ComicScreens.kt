package comic

import android.content.Context
import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.paging.compose.LazyPagingItems
import app.comic.ComicReaderViewModel
import app.comic.ReadComicScreen
import app.comic.ComicListScreen
import app.comic2.LocalComicCoverStyle
import app.detail.ComicDetailScreen
import app.util.showToast
import coil.compose.AsyncImage
import data.Comic
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import navigator.ChapterController
import org.koin.compose.koinInject

/**
 * Every argument here is a nullable string defaulting to null, so a missing query key reads as
 * null.
 */
private fun stringArgs(vararg names: String) =
    names.map { navArgument(it) { type = NavType.StringType; nullable = true; defaultValue = null } }

/** Arguments of the comic detail route "/comic?comicId=". */
object ComicDetailArgs {
    val arguments = stringArgs("comicId")
}

/** Arguments of the comic reader route "/comic/read?comic_id&chapter_id&recover_last_read_position". */
object ComicReadArgs {
    /**
     * recover_last_read_position is the only typed argument: a Boolean that defaults to false.
     */
    val arguments = stringArgs("comic_id", "chapter_id") +
        navArgument("recover_last_read_position") { type = NavType.BoolType; defaultValue = false }

    /**
     * A null chapterId is written as an empty value. For example, route("7", null, true) gives
     * "/comic/read?comic_id=7&chapter_id=&recover_last_read_position=true".
     */
    fun route(comicId: String, chapterId: String?, recover: Boolean) =
        "/comic/read?comic_id=$comicId&chapter_id=${chapterId.orEmpty()}&recover_last_read_position=$recover"
}

/** The comic list route's query: the screen title and the filters, as the route gives them. */
data class ComicListArgs(
    val title: String = "",
    val tagIds: String = "",
    val categoryIds: String = "",
    val sortBy: String = "",
    val paymentType: Int = 0,
    val serial: Boolean? = null,
    val regionIds: String = "",
) {
    /** The list screen's top bar, with this list's title. */
    val topBar: @Composable () -> Unit get() = { ComicTopBar(title) }

    /** The server's list parameters for these filters (paymentType 0 means any). */
    fun params(): Map<String, String> = buildMap {
        if (tagIds.isNotEmpty()) put("tags", tagIds)
        if (categoryIds.isNotEmpty()) put("category", categoryIds)
        if (regionIds.isNotEmpty()) put("region", regionIds)
        // The value is shifted down by one; for example, route value 3 is sent as "2".
        if (paymentType != 0) put("paymentType", (paymentType - 1).toString()) // route 1 free, 2 VIP, 3 paid
        // The flag is inverted: serial=true sends finished=false, and a null serial sends no
        // finished filter.
        serial?.let { put("finished", (!it).toString()) }
        // Any other sortBy, including empty, sends no sort key at all.
        when (sortBy) {
            "on_shelf_at" -> put("sort", "updatedAt")
            "views" -> put("sort", "views")
        }
    }

    companion object {
        val arguments = stringArgs("title", "tagIds", "categoryIds", "sortBy", "paymentType", "serial", "regionIds")

        /**
         * A null bundle or a missing key gives the defaults. A non-numeric paymentType becomes 0
         * (any), and serial takes only the exact strings "true" and "false"; anything else gives
         * null.
         */
        fun from(args: Bundle?) = ComicListArgs(
            title = args?.getString("title").orEmpty(),
            tagIds = args?.getString("tagIds").orEmpty(),
            categoryIds = args?.getString("categoryIds").orEmpty(),
            sortBy = args?.getString("sortBy").orEmpty(),
            paymentType = args?.getString("paymentType")?.toIntOrNull() ?: 0,
            serial = args?.getString("serial")?.toBooleanStrictOrNull(),
            regionIds = args?.getString("regionIds").orEmpty(),
        )
    }
}

/** The comic routes' destination contents. */
object ComicScreens {
    val detail: ComposableLambda = screen { entry ->
        ComicDetailScreen(entry.arguments?.getString("comicId").orEmpty())
    }
    val list: ComposableLambda = screen { entry -> ComicListScreen(ComicListArgs.from(entry.arguments)) }
    /**
     * An empty chapter_id, which is what route() writes for no chapter, reaches the reader as
     * null.
     */
    val reader: ComposableLambda = screen { entry ->
        val args = entry.arguments
        ReadComicScreen(
            args?.getString("comic_id").orEmpty(),
            args?.getString("chapter_id")?.ifEmpty { null },
            args?.getBoolean("recover_last_read_position") ?: false,
        )
    }

    /**
     * A comic route's content on the theme's background. The compiler already keeps a composable
     * lambda literal as a [ComposableLambda]: wrapping it again in composableLambdaInstance breaks its arity.
     */
    private fun screen(content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit): ComposableLambda {
        val page: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry -> PageSurface { content(entry) } }
        return page as ComposableLambda
    }
}

/** A page on the theme's background whose plain text takes the surface's content colour (the theme's body1 is white). */
@Composable
fun PageSurface(content: @Composable () -> Unit) = Surface(color = MaterialTheme.colors.background) {
    CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.body2, content = content)
}

/** A top bar with a back arrow that leaves the screen. */
@Composable
fun ComicTopBar(title: String, actions: @Composable () -> Unit = {}) {
    val navigator = koinInject<ChapterController>()
    TopAppBar(
        title = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = { IconButton(onClick = { navigator.back() }) { Icon(Icons.Filled.ArrowBack, "返回") } },
        actions = { actions() },
    )
}

/** A comic's cover with its title under it. */
@Composable
fun ComicCard(comic: Comic, modifier: Modifier = Modifier, onClick: (Comic) -> Unit) {
    Column(modifier.clickable { onClick(comic) }) {
        // The cover is cropped into a 3:4 box (0.75 is width over height), so a cover of another
        // shape loses its edges.
        AsyncImage(comic.cover, comic.title, Modifier.fillMaxWidth().aspectRatio(0.75f).clip(LocalComicCoverStyle.current.shape), contentScale = ContentScale.Crop)
        Text(comic.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** A paged grid of comic cards; shows nothing until a tab is selected ([selectedTabIndex] null). */
@Composable
fun ComicGrid(
    modifier: Modifier,
    date: LazyPagingItems<Comic>,
    selectedTabIndex: Int?,
    gridCell: GridCells,
    horizontalArrangement: Arrangement.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    contentPadding: PaddingValues,
    tab1: (Comic) -> Unit,
) {
    // Returns before the grid is composed, so no paging items are read while no tab is selected.
    if (selectedTabIndex == null) return
    LazyVerticalGrid(gridCell, modifier, contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement, verticalArrangement = verticalArrangement) {
        // Indexing with date[index] also tells paging which items are on screen. A null item is a
        // placeholder and draws nothing.
        items(date.itemCount) { index -> date[index]?.let { ComicCard(it, onClick = tab1) } }
    }
}

/** Shows a failure of the reader's load as a toast; [kind] 0 is the comic reader. */
class ReaderLoadErrorToast(val context: Context, val kind: Int) : (Throwable) -> Unit {
    /**
     * A null message shows as "null" inside the brackets.
     */
    override fun invoke(error: Throwable) = showToast(context, "讀取漫畫失敗(${error.message})")
}

/** Loads the reader's comic, chapters and first pages, reporting a failure to [onError]. */
class ReaderLoadTask(val viewModel: ComicReaderViewModel, val onError: ReaderLoadErrorToast, completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.load()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            viewModel.logger.error("load ${error}")
            // Only the loading flag is cleared. The rest of the state stays as load() left it.
            viewModel.uiState.value = viewModel.uiState.value.copy(loading = false)
            onError(error)
        }
    }
}
