package data

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.videolist.VideoItem
import game.Game
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import paging.ListenerPagingSource
import query.ComicPageState
import repository.PageRepository
import repository.VideoRepository
import support.AppTest

class PagingTest : AppTest() {
    /** Every page of [source], [size] items at a time, following each page's next key. */
    private fun <T : Any> pages(source: PagingSource<Int, T>, size: Int): List<List<T>> = runBlocking {
        val pages = mutableListOf<List<T>>()
        var key: Int? = null
        do {
            // The first load is a Refresh with no key, and later loads Append with the previous
            // nextKey. The last page's null nextKey ends the loop.
            val page = source.load(if (key == null) LoadParams.Refresh(null, size, false) else LoadParams.Append(key, size, false))
            // Any LoadResult other than Page fails the cast and the test.
            pages += (page as LoadResult.Page).data
            key = page.nextKey
        } while (key != null)
        pages
    }

    @Test
    fun pagesFollowOnAndFiltersAndSortNarrowAndOrder() {
        val repository = GlobalContext.get().get<PageRepository>()
        val games = pages(repository.source<Game>("games").pagingSource(), 5)
        // Twelve games in pages of five come as 5, 5, 2.
        assertEquals(listOf(5, 5, 2), games.map { it.size })
        // All ids are distinct, so pages do not overlap.
        assertEquals(12, games.flatten().map { it.id }.toSet().size)

        // Comma means any of; "sort" orders by a field, "order=asc" upwards.
        val query = mapOf("category" to "休閒,益智", "sort" to "players", "order" to "asc")
        val casual = pages(repository.source<Game>("games", query).pagingSource(), 4).flatten()
        // Six games fall in the two categories, ordered by fewest players first.
        assertEquals(listOf("g9", "g1", "g3", "g11", "g7", "g5"), casual.map { it.id })

        // A video list's query: a CMS section's list (its tag filter and its sort, most liked first), the total told after each page.
        val totals = mutableListOf<Int>()
        val section = ListenerPagingSource(GlobalContext.get().get<VideoRepository>(), ComicPageState(sectionId = "s7")) { totals += it }
        assertEquals(listOf("v3", "v5", "v20", "v1", "v22", "v18", "v2"), pages(section, 3).flatten().map(VideoItem::id))
        // The listener reports the section's total, seven, after each of the three pages (3 + 3 +
        // 1).
        assertEquals(listOf(7, 7, 7), totals)
        val tags = ListenerPagingSource(GlobalContext.get().get<VideoRepository>(), ComicPageState(tagIds = listOf("劇情", "音樂"))) { totals += it }
        // Twelve videos carry one of the two tags, and a page of 20 holds them all.
        assertEquals(12, pages(tags, 20).flatten().size)
    }
}
