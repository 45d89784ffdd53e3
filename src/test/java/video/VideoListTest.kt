/*
 * Launches VideoListActivity with an actor query sorted by views, plus the extras that set its
 * layout and behaviour. It checks the listed titles and their order, then taps one card. The
 * tapped card must start VideoActivity with that video's id.
 */
package video

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.ComicPageKey
import codec.QueryCodec
import com.paulkman.nova.VideoActivity
import com.paulkman.nova.VideoListActivity
import cover.CoverOrientation
import layout.ListLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import query.ComicPageState
import start.Host
import support.AppTest

class VideoListTest : AppTest() {
    @Test
    fun listsTheQuerysVideosSortedAndOpensOne() {
        val query = ComicPageState(actorKeys = listOf(ComicPageKey("a10")), sortBy = "views")
        // Boolean extras keep their type through launch; q carries the query encoded by
        // QueryCodec, and t gives the bar's title.
        launch(
            VideoListActivity::class.java, "q" to QueryCodec.encode(query), "layout" to ListLayout.Grid,
            "show-advertisement" to false, "video-cover-orientation" to CoverOrientation.Landscape, "actor-id" to "a10",
            "t" to "演員10", "refresh-on-resume" to false, "video-sort-by-random" to false,
        ).use {
            // Waits for a listed title, so the list has loaded before the texts are compared.
            assertTrue(Host.texts().toString(), Host.await("夜晚風箏"))
            // Each card names its video twice (cover and title); the bar shows the title.
            assertEquals(listOf("夜晚列車", "列車星空", "旅人小鎮", "城市街角", "夜晚風箏", "演員10"), Host.texts().distinct())
            Host.tap("城市街角")
            val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals(VideoActivity::class.java.name, started.component?.className)
            // v2 is the id expected for the tapped 城市街角.
            assertEquals("v2", started.getStringExtra("id"))
        }
    }
}
