/*
 * Types a keyword, searches, and checks that only the matching titles appear. It then leaves and
 * returns to the search screen, where the keyword must be kept in history and searchable again.
 * Finally it clears the history with ✕.
 */
package search

import account.allNodes
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import navigator.ChapterController
import start.Host
import support.AppTest

class SearchTest : AppTest() {
    /** Types [text] into the screen's text field, as the keyboard would. */
    private fun type(text: String) {
        // Calls the SetText semantics action of the first node that offers it, so no keyboard is
        // needed.
        allNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        Host.settle(1.0)
    }

    /**
     * Keeps the known titles that are on screen, in this fixed order, so checks compare which
     * titles appear, not their screen order.
     */
    private fun results() = listOf("夜晚列車", "夜晚風箏", "旅人夜晚", "街角城市").filter { it in Host.texts() }

    @Test
    fun keywordShowsTheServersResultsAndIsKept() {
        enterMain().use {
            Host.tap("搜索")
            assertTrue(Host.await("搜索紀錄"))
            type("夜晚")
            Host.tap("搜索")
            assertTrue(Host.await("夜晚風箏"))
            // 街角城市 does not contain 夜晚, so it must not be among the results.
            assertEquals(listOf("夜晚列車", "夜晚風箏", "旅人夜晚"), results())
            // Searched again from the history, on a new visit of the screen.
            GlobalContext.get().get<ChapterController>().back()
            Host.settle(1.0)
            Host.tap("搜索")
            assertTrue(Host.texts().toString(), Host.await("搜索紀錄"))
            // A new visit starts with the history only, not the earlier results.
            assertFalse(Host.texts().contains("夜晚風箏"))
            Host.tap("夜晚")
            assertTrue(Host.await("夜晚風箏"))
            // The field is emptied first, so after ✕ no 夜晚 text should remain anywhere.
            type("")
            Host.tap("✕")
            assertFalse(Host.texts().contains("夜晚"))
        }
    }
}
