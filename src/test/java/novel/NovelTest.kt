package novel

import com.paulkman.nova.MainActivity
import navigator.ChapterController
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import start.Host
import support.AppTest

class NovelTest : AppTest() {
    @Test
    fun listDetailAndReaderThatKeepsItsPlace() {
        launch(MainActivity::class.java).use {
            assertTrue(Host.await("進入"))
            Host.tap("進入")
            assertTrue(Host.await("首頁"))
            // A list as a CMS section's "more" opens it: the finished novels, most viewed first.
            GlobalContext.get().get<ChapterController>().navigate("/novel/list?title=完結小說&serial=false&sortBy=views")
            assertTrue(Host.await("完結小說"))
            val titles = Host.texts().filter { it.endsWith("記") }.distinct()
            assertTrue(titles.toString(), titles == listOf("星空小鎮記", "月光咖啡記", "咖啡星空記", "山林列車記", "雨季城市記"))
            Host.tap("山林列車記")
            assertTrue(Host.await("開始閱讀"))
            Host.tap("開始閱讀")
            assertTrue(Host.await("故事在海邊展開，主角走向夜晚。"))
            Host.tap("下一章")
            assertTrue(Host.await("故事在城市展開，主角走向山林。"))
            Host.settle(1.0)
            Host.tap("離開")
            assertTrue(Host.texts().toString(), Host.await("繼續閱讀"))
            Host.tap("繼續閱讀")
            assertTrue(Host.texts().toString(), Host.await("故事在城市展開，主角走向山林。"))
        }
    }
}
