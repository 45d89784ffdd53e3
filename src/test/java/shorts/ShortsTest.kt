/*
 * Opens the short video list, plays one short and follows its uploader link to the uploader's
 * page. That page must list the uploader's videos but not another listed title. Tapping one of its
 * videos must start VideoActivity with that video's id.
 */
package shorts

import androidx.test.core.app.ApplicationProvider
import com.paulkman.nova.VideoActivity
import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import start.Host
import support.AppTest

class ShortsTest : AppTest() {
    @Test
    fun shortListPlayerAndUploaderPage() {
        enterMain().use {
            GlobalContext.get().get<ChapterController>().navigate("/short/list")
            assertTrue(Host.await("短視頻"))
            // Settles once more so the list's items load before the title is awaited.
            Host.settle(1.0)
            assertTrue(Host.await("旅人列車"))
            Host.tap("旅人列車")
            assertTrue(Host.texts().toString(), Host.await("@UP主8"))
            Host.tap("@UP主8")
            assertTrue(Host.await("粉絲"))
            assertTrue(Host.texts().containsAll(listOf("UP主8", "街角城市", "森林咖啡")))
            // 夜晚列車 must be absent, so the page is not the full short list.
            assertFalse(Host.texts().contains("夜晚列車"))
            Host.tap("森林咖啡")
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(VideoActivity::class.java.name, started.component?.className)
            // v11 is the id expected for the tapped 森林咖啡.
            assertEquals("v11", started.getStringExtra("id"))
        }
    }
}
