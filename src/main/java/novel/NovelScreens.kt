/*
 * Declares the novel routes' navigation arguments and the destinations that read them back: the
 * detail screen takes a novel id, the list reuses the comic list's query, and the reader takes a
 * novel id, an optional chapter and two flags. NovelReadArgs.route builds the reader's route
 * string, whose keys must match the argument names the reader destination reads. NovelGrid renders
 * paged novel cards once a tab is chosen.
 */
package novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.paging.compose.LazyPagingItems
import app.novel.NovelDetailScreen
import app.novel.NovelListScreen
import app.video.ComicItem
import data.Novel
import feed.PagedCards
import feed.destination
import reader.NovelReader

/** The novel list route's query: the same keys, filters and top bar as the comic list's. */
typealias NovelListArgs = comic.ComicListArgs

/**
 * Boolean arguments default to false so a route without them still matches; every other argument
 * may be left out and then reads as null.
 */
private fun argument(name: String, type: NavType<*>) = navArgument(name) {
    this.type = type
    if (type == NavType.BoolType) defaultValue = false else nullable = true
}

/** Arguments of the novel route "/novel?novel-id=". */
object NovelDetailArgs {
    val arguments = listOf(argument("novel-id", NavType.StringType))
}

/** Arguments of the reader route "/novel/read?novel-id&chapter_id&recover_last_read_position&return_previous_scroll_to_end". */
object NovelReadArgs {
    val arguments = listOf("novel-id", "chapter_id").map { argument(it, NavType.StringType) } +
        listOf("recover_last_read_position", "return_previous_scroll_to_end").map { argument(it, NavType.BoolType) }

    /**
     * A null chapter becomes an empty value, which the reader destination turns back into null;
     * e.g. route("5", null, true) ends with
     * chapter_id=&recover_last_read_position=true&return_previous_scroll_to_end=false.
     */
    fun route(novelId: String, chapterId: String?, recover: Boolean) =
        "/novel/read?novel-id=$novelId&chapter_id=${chapterId.orEmpty()}&recover_last_read_position=$recover&return_previous_scroll_to_end=false"
}

/** The novel routes' destination contents. */
object NovelScreens {
    /**
     * A missing novel-id reads as an empty string rather than failing.
     */
    val detail = destination(0x4e6f0001) { NovelDetailScreen(it.arguments?.getString("novel-id").orEmpty()) }
    val list = destination(0x4e6f0002) { NovelListScreen(NovelListArgs.from(it.arguments)) }
    val reader = destination(0x4e6f0003) {
        val args = it.arguments
        NovelReader(
            args?.getString("novel-id").orEmpty(),
            args?.getString("chapter_id")?.ifEmpty { null },
            args?.getBoolean("recover_last_read_position") ?: false,
            args?.getBoolean("return_previous_scroll_to_end") ?: false,
        )
    }
}

fun Novel.card() = ComicItem(id, title, cover, author)

/** A paged grid of novel covers; shows nothing until a tab is selected ([selectedTabIndex] null). */
@Composable
fun NovelGrid(
    modifier: Modifier,
    date: LazyPagingItems<Novel>,
    selectedTabIndex: Int?,
    gridCell: GridCells,
    horizontalArrangement: Arrangement.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    contentPadding: PaddingValues,
    tab1: (Novel) -> Unit,
) {
    if (selectedTabIndex != null) {
        PagedCards(date, modifier, gridCell, 3f / 4f, contentPadding, horizontalArrangement, verticalArrangement, Novel::card, onClick = tab1)
    }
}
