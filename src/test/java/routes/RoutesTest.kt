package routes

import androidx.test.core.app.ApplicationProvider
import codec.QueryCodec
import com.paulkman.nova.MainActivity
import com.paulkman.nova.VideoListActivity
import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import panel.PanelRoute
import start.Host
import support.AppTest

class RoutesTest : AppTest() {
    @Test
    fun filterPanelOpensTheVideoListOfItsChoice() {
        launch(MainActivity::class.java).use {
            assertTrue(Host.await("進入"))
            Host.tap("進入")
            assertTrue(Host.await("首頁"))
            GlobalContext.get().get<ChapterController>().navigate(PanelRoute)
            assertTrue(Host.await("最多讚"))
            Host.tap("劇情")
            Host.tap("音樂")
            Host.tap("最多讚")
            Host.tap("確定")
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(VideoListActivity::class.java.name, started.component?.className)
            val query = QueryCodec.decode(started.getStringExtra("q")!!)
            assertEquals(listOf("劇情", "音樂"), query.tagIds)
            assertEquals("likes", query.sortBy)
        }
    }
}
