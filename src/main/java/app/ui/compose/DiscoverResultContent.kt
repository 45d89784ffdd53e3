/*
 * Renders the discover results as a lowered composable body. A saved sort choice and an optional
 * filter build the paging query, a pager loads videos for that query, and a titled screen shows
 * the sort choices above a two-column grid of cards. Choosing another sort rebuilds the query, so
 * the pager is asked for a new list. Tapping a card starts the video screen.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.compose.compose
import app.config.ComicPageKey
import app.config.FilterKey
import app.config.OptionKey
import app.video.ComicItem
import app.videolist.VideoItem
import com.paulkman.nova.VideoActivity
import feed.Choice
import feed.PagedCards
import feed.TitledScreen
import feed.rememberPager

/**
 * The discover results ([kind] 1, the only one: videos) as a lowered body: the videos whose [filter]
 * field holds [pageKey], sorted by the chosen option ([option] first); a click opens the video.
 */
class DiscoverResultContent(
    private val title: String,
    private val filter: FilterKey?,
    private val pageKey: ComicPageKey?,
    private val option: OptionKey?,
    private val context: Context,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        // rememberSaveable keeps the chosen sort across configuration changes. With no option
        // given it starts at Newest.
        var sort by rememberSaveable { mutableStateOf(option ?: OptionKey.Newest) }
        val key = pageKey?.value
        // The filter entry is added only when both the filter and the page key exist. For example,
        // a null filter leaves only the sort entry.
        val query = if (filter != null && key != null) mapOf(filter.value to key, "sort" to sort.value) else mapOf("sort" to sort.value)
        val videos = rememberPager<VideoItem>("videos", query)
        TitledScreen(title) {
            Row { OptionKey.entries.forEach { Choice(it.title, it == sort) { sort = it } } }
            // Each paged video becomes a card with its id, title and cover. A click starts the
            // video screen with that id and cover.
            PagedCards(videos, columns = GridCells.Fixed(2), ratio = 16f / 9f, card = { ComicItem(it.id, it.title, it.cover) }) {
                VideoActivity.start(context, it.id, it.cover)
            }
        }
    }
}
