package home

import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import support.AppTest

class DiscoverTest : AppTest() {
    @Test
    fun discoverOpensTheVideosOfATagAndOfAnActor() {
        // The data file is found from the multi-module project directory, or two levels up when
        // that property is unset.
        val videos = JSONObject(File(System.getProperty("maven.multiModuleProjectDirectory") ?: "../..", "stubs/data/videos.json").readText())
            .getJSONArray("items").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        // Matches by the field's text, so a value contained in a longer one counts too.
        fun titles(field: String, value: String) = videos.filter { value in it.get(field).toString() }.map { it.getString("title") }
        enterMainScreen().use { scenario ->
            tapLowest("發現")
            assertTrue(Host.texts().toString(), Host.await("紀錄"))
            Host.tap("紀錄")
            // Only the route's name is compared, without its path arguments or query.
            assertEquals("discover.DiscoverResultRoute", route()?.substringBefore('/')?.substringBefore('?'))
            assertTrue(Host.texts().toString(), Host.await(titles("tags", "紀錄").first()))
            // Videos tagged with the other tag but not this one must not show.
            assertFalse(Host.texts().toString(), Host.texts().any { it in titles("tags", "運動") - titles("tags", "紀錄").toSet() })
            // Back goes through the activity's back dispatcher, as a system back press would.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            Host.settle(2.0)
            Host.tap("演員")
            assertTrue(Host.texts().toString(), Host.await("演員10"))
            Host.tap("演員10")
            assertTrue(Host.texts().toString(), Host.await(titles("actors", "a10").first()))
            assertFalse(Host.texts().any { it in titles("actors", "a2") - titles("actors", "a10").toSet() })
        }
    }
}
