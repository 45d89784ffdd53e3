/*
 * Checks that the page a game's start button opens in a WebView survives an activity recreate. The
 * test opens game g1's detail route, taps the start text and finds the WebView to check its
 * address and settings. It pushes two history entries onto the view's shadow and recreates the
 * activity. It then expects a new WebView, the old one destroyed, and the new one at the last
 * entry with JavaScript and DOM storage still on.
 */
package video

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import game.GameDetailRoute
import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import start.Host
import support.AppTest

class WebPageTest : AppTest() {
    /**
     * Searches the view tree depth first: a WebView is returned as it is, and a ViewGroup gives
     * the first match among its children in child order. Any other view gives null, which the `!!`
     * at each call turns into a test failure.
     */
    private fun find(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun aStartedGamesPageKeepsItsStateAcrossARecreate() {
        enterMain().use { scenario ->
            GlobalContext.get().get<ChapterController>().navigate(GameDetailRoute("g1", null, 0))
            assertTrue(Host.texts().toString(), Host.await("開始遊戲"))
            Host.tap("開始遊戲")
            lateinit var page: WebView
            scenario.onActivity { page = find(it.window.decorView)!! }
            val url = shadowOf(page).lastLoadedUrl
            assertTrue(url, url.endsWith("/play/g1"))
            assertTrue(page.settings.javaScriptEnabled && page.settings.domStorageEnabled && page.settings.allowContentAccess)
            shadowOf(page).pushEntryToHistory(url)
            shadowOf(page).pushEntryToHistory("$url#level2") // the page went on (the host loads nothing by itself)
            scenario.recreate()
            // Gives the recreated activity app time to rebuild its screen and WebView before the
            // new view is looked up.
            Host.settle(1.0)
            lateinit var again: WebView
            scenario.onActivity { again = find(it.window.decorView)!! }
            assertNotSame(page, again)
            assertTrue(shadowOf(page).wasDestroyCalled())
            assertEquals("$url#level2", again.url) // restored, not loaded again
            assertTrue(again.settings.javaScriptEnabled && again.settings.domStorageEnabled)
        }
    }
}
