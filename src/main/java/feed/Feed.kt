package feed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.data.ServerJson
import app.error.errorMessage
import app.speed.data.NetworkClient
import app.ui.component.PagingGrid
import app.video.ComicItem
import data.ComicFilters
import navigator.ChapterController
import org.koin.compose.koinInject
import repository.PageRepository
import video.VideoCard

/** The discover results' route under the name the graph registers. */
typealias FeedRoute = discover.DiscoverResultRoute

/**
 * A destination's content in the form the graph registers (a composable lambda under [key]); a lambda the
 * compiler made one already is kept as it is (one nested in another would be taken for two arguments).
 */
fun destination(key: Int, content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit): ComposableLambda =
    content as? ComposableLambda ?: composableLambdaInstance(key, true, content)

/** The server's [kind] list, filtered and sorted by [query], paged. */
@Composable
inline fun <reified T : Any> rememberPager(kind: String, query: Map<String, Any?> = emptyMap()): LazyPagingItems<T> {
    val repository = koinInject<PageRepository>()
    // Keyed on kind and query, so a changed query builds a new pager and an equal map reuses the
    // old one.
    return remember(kind, query) { repository.pager<T>(kind, query) }.collectAsLazyPagingItems()
}

/** One item of the server's [kind] list: null while it loads, then the result. */
@Composable
inline fun <reified T : Any> rememberItem(kind: String, id: String): State<Result<T>?> {
    val repository = koinInject<PageRepository>()
    // Restarts when kind or id changes; a thrown load becomes a failed Result instead of escaping
    // the composition.
    return produceState<Result<T>?>(null, kind, id) { value = runCatching { repository.item<T>(kind, id) } }
}

/** The values the server's [kind] list can be filtered by (GET /api/filters/{kind}), null until loaded. */
@Composable
fun rememberFilters(kind: String): ComicFilters? {
    val client = koinInject<NetworkClient>()
    return produceState<ComicFilters?>(null, kind) {
        // Any failure, whether network or decoding, leaves the value null, just as while it is
        // still loading.
        value = runCatching { ServerJson.decodeFromJsonElement(ComicFilters.serializer(), client.get("/api/filters/$kind")) }.getOrNull()
    }.value
}

/** A spinner while [result] loads, its error's message if it failed, else [content] with the value. */
@Composable
fun <T> Loaded(result: Result<T>?, content: @Composable (T) -> Unit) {
    // A null result means still loading; a failure shows its message in place of the content.
    val value = result?.getOrNull()
    if (value != null) content(value) else Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (result == null) CircularProgressIndicator() else Text("載入失敗：${result.exceptionOrNull()?.let(::errorMessage)}", color = Color.Gray)
    }
}

/** A screen with a top bar showing [title] and a back arrow ([back] false leaves it out). */
@Composable
fun TitledScreen(
    title: String,
    modifier: Modifier = Modifier,
    back: Boolean = true,
    onBack: () -> Unit = koinInject<ChapterController>().let { { it.back() } },
    content: @Composable ColumnScope.() -> Unit,
) = Column(modifier.fillMaxSize()) {
    // With back false the bar has no navigation icon; onBack defaults to the ChapterController's
    // back.
    TopAppBar(
        title = { Text(title, maxLines = 1) },
        navigationIcon = if (back) ({ IconButton(onBack) { Icon(Icons.Filled.ArrowBack, "返回") } }) else null,
    )
    content()
}

/** A choice among several, highlighted when [selected]. */
@Composable
fun Choice(text: String, selected: Boolean, onClick: () -> Unit) = TextButton(onClick) {
    Text(text, color = if (selected) MaterialTheme.colors.primary else Color.Gray)
}

/**
 * A paged grid of cards ([card] makes an item's), [extra] under each; a message instead while the
 * list is empty or failed to load.
 */
@Composable
fun <T : Any> PagedCards(
    items: LazyPagingItems<T>,
    modifier: Modifier = Modifier,
    columns: GridCells = GridCells.Fixed(3),
    ratio: Float = 1f,
    padding: PaddingValues = PaddingValues(8.dp),
    horizontal: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    vertical: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
    card: (T) -> ComicItem,
    extra: @Composable (T) -> Unit = {},
    onClick: (T) -> Unit,
) = Box(modifier.fillMaxSize()) {
    // Each cell holds the card with whatever extra draws for the same item beneath it.
    PagingGrid(Modifier.fillMaxSize(), Modifier, padding, items, columns, horizontal, vertical) { item, _ ->
        Column {
            VideoCard(Modifier, card(item), { onClick(item) }, ratio)
            extra(item)
        }
    }
    // Only the refresh state chooses the message; errors while appending pages leave the grid as
    // it is.
    val refresh = items.loadState.refresh
    val message = when {
        refresh is LoadState.Error -> "載入失敗：${errorMessage(refresh.error)}"
        // Empty counts only after loading ends, so the "no content" text does not flash while the
        // first page loads.
        refresh is LoadState.NotLoading && items.itemCount == 0 -> "暫無內容"
        else -> null
    }
    // The message is drawn centred over the grid in the same Box.
    if (message != null) Text(message, Modifier.align(Alignment.Center), Color.Gray)
}
