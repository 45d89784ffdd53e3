package appcenter

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import start.Host
import support.AppTest

class AppCenterTest : AppTest() {
    @Test
    fun appListDetailAndDownload() {
        enterMain().use {
            // The tab is selected through the navigator rather than tapped.
            GlobalContext.get().get<ChapterController>().selectTab("/app-center")
            assertTrue(Host.await("應用3"))
            Host.tap("應用3")
            assertTrue(Host.await("益智 · 29422 次下載"))
            Host.tap("下載")
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals("${server.url()}/apk/app3.apk", started.dataString)
        }
    }
}
