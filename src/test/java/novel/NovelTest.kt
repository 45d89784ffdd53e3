package novel

import androidx.compose.ui.semantics.SemanticsActions
import account.allNodes
import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import start.Host
import support.AppTest

class NovelTest : AppTest() {
    /** Scrolls the screen's list to item [index], as a reader's swipe would. */
    private fun scrollTo(index: Int) {
        // The first node with a ScrollToIndex action is the list; the action must exist, or !!
        // fails.
        allNodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(index)
        Host.settle(3.0) // the reader saves its place once the list rests half a second
    }

    @Test
    fun listDetailAndReaderThatKeepsItsPlace() {
        enterMain().use {
            // A list as a CMS section's "more" opens one: here the finished novels, most viewed first.
            GlobalContext.get().get<ChapterController>().navigate("/novel/list?title=完結小說&serial=false&sortBy=views")
            assertTrue(Host.await("完結小說"))
            // Titles repeat on screen, so distinct() keeps the first of each; the order checks the
            // sort by views.
            assertEquals(listOf("星空小鎮記", "月光咖啡記", "咖啡星空記", "山林列車記", "雨季城市記"), Host.texts().filter { it.endsWith("記") }.distinct())
            Host.tap("山林列車記")
            Host.tap("開始閱讀")
            assertTrue(Host.await("故事在海邊展開，主角走向夜晚。"))
            Host.tap("下一章")
            assertTrue(Host.await("故事在城市展開，主角走向山林。"))
            scrollTo(8)
            Host.tap("離開")
            // 繼續閱讀 opens the saved place, not the chapter's start.
            Host.tap("繼續閱讀")
            assertTrue(Host.await("山林裡的第8段路。"))
            // The chapter's opening line is scrolled out of the list at item 8.
            assertFalse(Host.texts().contains("故事在城市展開，主角走向山林。"))
        }
    }
}
