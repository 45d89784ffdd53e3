package comic

import account.allNodes
import account.drag
import account.navigator
import account.openMain
import account.screenViewModel
import account.seen
import account.shown
import app.comic.ComicReaderViewModel
import app.repository.ComicReadPositionDao
import androidx.compose.ui.semantics.SemanticsActions
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import start.Host
import support.AppTest

class ComicTest : AppTest() {
    private val reader get() = screenViewModel<ComicReaderViewModel>()
    /**
     * distinct keeps first appearance, so the first element is the chapter the list starts with.
     */
    private fun chapters() = reader.uiState.value.items.map { it.chapterId }.distinct()
    private fun place() = reader.listState.run { firstVisibleItemIndex to firstVisibleItemScrollOffset }

    /**
     * Pops the current reader and opens another reader for comic c1 at chapterId, with or without
     * recovering its saved position.
     */
    private fun read(chapterId: String, recover: Boolean) {
        navigator.back()
        navigator.navigate(ComicReadArgs.route("c1", chapterId, recover))
        Host.settle(3.0)
    }

    @Test
    fun theListFiltersTheDetailShowsChaptersAndTheReaderResumesWhereItWasLeft() {
        openMain().use {
            navigator.navigate("/comic/list?title=旅遊連載&tagIds=旅遊&serial=true&sortBy=views")
            assertTrue(seen("旅遊連載"))
            // The filter query leaves only these two comics, in this order.
            assertEquals(listOf("月光森林物語", "星空風箏物語"), shown().filter { it.endsWith("物語") }.distinct())
            Host.tap("星空風箏物語")
            assertTrue(seen("章節（4）"))
            assertTrue(shown().containsAll(listOf("第1話", "第2話", "第3話", "第4話")))
            Host.tap("開始閱讀")
            assertTrue(seen("星空風箏物語 第1話 1/4"))
            assertEquals(listOf("c5-1"), chapters())
            // The first chapter's pages fill eight items.
            assertEquals(8, reader.uiState.value.items.size)
            // At the end of the chapter the next one's pages follow.
            repeat(6) { drag(1300f, 200f) }
            Host.settle(2.0)
            assertEquals(listOf("c5-1", "c5-2"), chapters().take(2))
            val saved = reader.savedPosition.value!!
            navigator.back()
            assertTrue(seen("繼續閱讀"))
            Host.tap("繼續閱讀")
            assertEquals(saved.chapterId, chapters().first())
            // Continuing reopens the saved chapter first, at the saved index and offset.
            assertEquals(saved.index to saved.offset, place())
        }
    }

    @Test
    fun scrollingTheListShowsEveryComicOnceThroughAllItsPages() {
        // More comics than the list's first load (three pages of 20) asks for.
        @Suppress("UNCHECKED_CAST")
        val comics = (server.javaClass.getDeclaredField("lists").apply { isAccessible = true }.get(server) as Map<String, MutableList<JSONObject>>).getValue("comics")
        // Each copy of the first comic gets its own id and title, so every title in titles is
        // unique.
        repeat(60) { comics += JSONObject(comics[0].toString()).put("id", "x$it").put("title", "加開漫畫$it") }
        val titles = comics.map { it.getString("title") }.toSet()
        openMain().use {
            navigator.navigate("/comic/list?title=全部漫畫")
            assertTrue(seen("城市星空物語"))
            val scroll = allNodes().first { SemanticsActions.ScrollBy in it.config && SemanticsActions.ScrollToIndex in it.config }
            val met = mutableSetOf<String>()
            val gone = mutableSetOf<String>()
            var still = 0
            // Stops once three scroll steps in a row show no new title, such as after the list's
            // end.
            while (still < 3) {
                val now = shown().filter { it in titles }
                // The list only moves down: a comic that left the screen and shows again is a repeat.
                assertEquals(emptyList<String>(), now.filter { it in gone })
                // Titles seen before but not on screen now have scrolled off; the assertion above
                // catches any that come back.
                gone += met - now.toSet()
                // addAll is true only when a new title appeared, which resets the count.
                still = if (met.addAll(now)) 0 else still + 1
                // Scrolls by 500 pixels down through the list's semantics action.
                scroll.config[SemanticsActions.ScrollBy].action!!(0f, 500f)
                Host.settle(0.5)
            }
            assertEquals(titles, met)
        }
    }

    @Test
    fun theReadPositionIsSavedWithinItsChapterRestoredOnlyWhenAskedAndCleared() {
        openMain().use {
            val positions = GlobalContext.get().get<ComicReadPositionDao>()
            navigator.navigate(ComicReadArgs.route("c1", "c1-1", false))
            Host.settle(3.0)
            repeat(5) { drag(1300f, 200f) }
            Host.settle(2.0)
            // Saved as a page of its own chapter, though the list starts with the chapter before.
            val row = reader.listState.firstVisibleItemIndex
            val saved = positions.get("c1")!!
            assertTrue(saved.chapterId != "c1-1")
            assertEquals(reader.uiState.value.items[row].chapterId to reader.uiState.value.items[row].index, saved.chapterId to saved.index)
            assertEquals(reader.listState.firstVisibleItemScrollOffset, saved.offset)
            read("c1-1", recover = true)
            assertEquals(saved.chapterId, chapters().first())
            assertEquals(saved.index to saved.offset, place())
            // Without recover_last_read_position the route's chapter opens at its top.
            read("c1-3", recover = false)
            assertEquals("c1-3", chapters().first())
            assertEquals(0 to 0, place())
            // Clearing removes the stored row and the screen says none is saved.
            Host.tap("清除閱讀位置")
            assertNull(positions.get("c1"))
            assertTrue(seen("未儲存閱讀位置"))
            read("c1-1", recover = true)
            // With nothing saved, recover opens the route's chapter at its top.
            assertEquals("c1-1", chapters().first())
            assertEquals(0 to 0, place())
        }
    }
}
