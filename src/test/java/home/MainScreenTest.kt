/*
 * Drives the main screen after entry. Each bottom tab is tapped in turn and must reach its route
 * and show a text of its page. The home CMS page is checked for its section layout, ad placement,
 * refresh and "more" actions. One item of each feed kind is clicked, checking the route it opens
 * or the activity it starts. The last test step changes the server's config and proves a revisit
 * of 我的 applies it to the window.
 */
package home

import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import start.Host
import support.AppTest

/** The bottom navigation and the CMS pages; a window tall enough to hold a whole feed. */
@Config(qualifiers = "w360dp-h3000dp-xhdpi")
class MainScreenTest : AppTest() {
    @Test
    fun eachBottomTabOpensItsPage() {
        enterMainScreen().use { scenario ->
            val pages = listOf(
                Triple("漫畫小說", "/cms/book", "最近更新"), Triple("短片", "/cms/short", "推薦"),
                Triple("遊戲", "/game", "排行榜"), Triple("發現", "/discover", "標籤"), Triple("應用", "/app-center", "應用中心"),
                Triple("我的", "/account", "身份卡"), Triple("首頁", "/cms/home", "為你推薦"),
            )
            // The list ends with 首頁, so the loop leaves the app on the home page; each message
            // starts with the tab name, so a failure names the tab.
            for ((tab, route, text) in pages) {
                tapLowest(tab)
                assertEquals(tab, route, route())
                assertTrue(tab + Host.texts(), Host.await(text))
            }
            // Opening 我的 loads the remote config again (SwitchLambda kind 4): the server's new switch applies.
            server.data("config").put("enable_screen_secure", true)
            tapLowest("我的")
            // FLAG_SECURE is tested bitwise: a nonzero result means the window is marked secure.
            scenario.onActivity { assertTrue(it.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) }
        }
    }

    /** The titles between [from] and [to] in [tokens], the fixed texts kept and the others as "V". */
    private fun section(tokens: List<String>, from: String, to: String, fixed: Set<String>) =
        tokens.subList(tokens.indexOf(from) + 1, tokens.indexOf(to)).map { if (it in fixed) it else "V" }

    @Test
    fun aCmsPageShowsItsSectionsWithAdsAndRefreshesAndOpensMore() {
        enterMainScreen().use {
            // Labels that section() keeps verbatim; every other title becomes V, so the check
            // ignores which videos appear.
            val fixed = setOf("更多 >", "AD", "換一換", "查看更多")
            val before = tokens()
            assertTrue(before.toString(), before.containsAll(listOf("推薦", "最新", "為你推薦", "熱門短片", "人氣漫畫", "演員", "片商")))
            // Twelve videos in rows of two: an ad after four rows, the section's buttons, then its end ad.
            val rows = "更多 >,V,V,V,V,V,V,V,V,AD,V,V,V,V,換一換,查看更多,AD"
            // Sliced between the 為你推薦 and 熱門短片 headings, so only that one section's tokens are
            // compared.
            assertEquals(rows, section(before, "為你推薦", "熱門短片", fixed).joinToString(","))
            click(nodes("換一換").first())
            val after = tokens()
            assertEquals(rows, section(after, "為你推薦", "熱門短片", fixed).joinToString(","))
            // The shape stayed the same, but the raw tokens must differ, so 換一換 swapped in other
            // videos rather than redrawing the same ones.
            assertNotEquals(before.subList(before.indexOf("為你推薦"), before.indexOf("熱門短片")), after.subList(after.indexOf("為你推薦"), after.indexOf("熱門短片")))
            click(nodes("查看更多").first())
            // The "more" action starts an activity whose extra t carries the section's title.
            assertEquals("為你推薦", started()?.getStringExtra("t"))
            // The head tabs switch the feed.
            click(nodes("最新").first())
            assertTrue(Host.texts().toString(), Host.await("最新上架"))
            // The old section title must be gone, so the head tab replaced the feed rather than
            // adding to it.
            assertTrue("為你推薦" !in Host.texts())
        }
    }

    @Test
    fun anItemOfEachKindOpensItsTarget() {
        enterMainScreen().use { scenario ->
            fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }.also { Host.settle(2.0) }
            val feed = tokens()
            // The token right after the first 更多 > is taken as the video to open.
            val video = feed[feed.indexOf("更多 >") + 1]
            click(nodes(video).first())
            assertEquals("com.paulkman.nova.VideoActivity", started()?.component?.className)
            // For each heading below, the item clicked is the token two places after the heading.
            click(nodes(feed[feed.indexOf("熱門短片") + 2]).first())
            assertTrue(route().toString(), route()!!.startsWith("shorts.ShortPlayerRoute"))
            back()
            click(nodes(feed[feed.indexOf("人氣漫畫") + 2]).first())
            assertEquals("/comic?comicId={comicId}", route())
            back()
            for ((icon, target) in listOf("演員" to "/actor-list", "片商" to "/producer-list", "遊戲" to "game.GameDetailRoute")) {
                // Takes only a node lying below the 推薦 head tab, skipping any node with the same
                // label at or above it.
                click(nodes(icon).first { it.boundsInWindow.top > nodes("推薦").first().boundsInWindow.bottom })
                assertTrue(icon + " " + route(), route()!!.startsWith(target))
                back()
            }
            click(nodes("劇情").first { it.boundsInWindow.top > nodes("推薦").first().boundsInWindow.bottom })
            assertEquals("com.paulkman.nova.VideoListActivity", started()?.component?.className)
            // Here the first 劇情 node is clicked, unlike the one below 推薦 above, and it must lead
            // to a page showing 劇情小說.
            click(nodes("劇情").first())
            assertTrue(Host.await("劇情小說"))
            val novels = tokens()
            click(nodes(novels[novels.indexOf("劇情小說") + 2]).first())
            assertEquals("/novel?novel-id={novel-id}", route())
        }
    }
}
