/*
 * Walks the game tab from the list to a game's detail, its category, the ranking and the play
 * history. The game titles on screen are compared at each step.
 */
package game

import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import start.Host
import support.AppTest

class GameTest : AppTest() {
    /**
     * Game titles end with the same suffix as the tab label and the start button, so those two
     * labels are left out.
     */
    private fun games() = Host.texts().filter { it.endsWith("遊戲") && it != "遊戲" && it != "開始遊戲" }.distinct()

    @Test
    fun gameTabDetailCategoryRankingAndHistory() {
        enterMain().use {
            GlobalContext.get().get<ChapterController>().selectTab("/game")
            assertTrue(Host.texts().toString(), Host.await("山林雨季遊戲"))
            Host.tap("山林雨季遊戲")
            assertTrue(Host.await("評分 3.3 · 10050 人在玩"))
            Host.tap("休閒")
            assertTrue(Host.await("月光列車遊戲"))
            // The category shows its three games in this order.
            assertEquals(listOf("山林雨季遊戲", "雨季海邊遊戲", "月光列車遊戲"), games())
            Host.tap("返回")
            Host.tap("返回")
            Host.tap("選單")
            Host.tap("排行榜")
            assertTrue(Host.await("排行榜"))
            assertEquals(listOf("森林街角遊戲", "雨季海邊遊戲", "咖啡旅人遊戲", "風箏小鎮遊戲"), games().take(4))
            // Starting the first ranked game adds it to the history checked below.
            Host.tap("開始遊戲")
            Host.settle(2.0)
            Host.tap("返回")
            Host.tap("返回")
            Host.tap("選單")
            Host.tap("遊戲紀錄")
            assertTrue(Host.await("森林街角遊戲"))
            // The history holds only the one game started in this test.
            assertEquals(listOf("森林街角遊戲"), games())
        }
    }
}
