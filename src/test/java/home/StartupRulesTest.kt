/*
 * Covers three startup rules. First, startup keeps retrying while the server is down, then
 * recovers when 重試 is tapped once the server is back. Second, a resume too soon after the last CMS
 * update skips it. Third, a forced version update cannot be dismissed and leads to the download
 * page. The data extension reads the server's private objects map by reflection, so a test can
 * change config or version in place before or during a launch.
 */
package home

import androidx.lifecycle.Lifecycle
import app.home.MainViewModel
import com.paulkman.nova.MainActivity
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import stubs.StandInServer
import support.AppTest

/** The stand-in's data object [name] (config, version, ...), changed in place as the server would. */
@Suppress("UNCHECKED_CAST")
fun StandInServer.data(name: String) =
    (javaClass.getDeclaredField("objects").apply { isAccessible = true }.get(this) as Map<String, JSONObject>).getValue(name)

class StartupRulesTest : AppTest() {
    @Test
    fun startUpRetriesWhileTheServerIsDownThenGoesOnWhenAskedOnceItIsUp() {
        // The port is kept so the restarted server listens where the app already points.
        val port = server.port()
        server.stop()
        val begin = System.nanoTime()
        launch(MainActivity::class.java).use {
            assertTrue(Host.texts().toString(), Host.await("連線失敗", 30.0))
            // Two retries a second apart came first.
            assertTrue((System.nanoTime() - begin) / 1_000_000 >= 2000)
            assertFalse("進入" in Host.texts())
            // Restarted on the same port from the project directory's stubs/data, falling back to
            // ../.. when the Maven property is unset.
            server = StandInServer.start(port, File(System.getProperty("maven.multiModuleProjectDirectory") ?: "../..", "stubs/data"))
            Host.tap("重試")
            assertTrue(Host.texts().toString(), Host.await("進入"))
            assertFalse("連線失敗" in Host.texts())
        }
    }

    @Test
    fun aResumeSoonAfterTheLastCmsUpdateSkipsItAndTheNextCountsFromThatUpdate() {
        enterMain().use { scenario ->
            lateinit var viewModel: MainViewModel
            scenario.onActivity { viewModel = it.viewModel }
            // Moving back to STARTED then RESUMED fires the activity's resume handling; the 2 s
            // settle lets any update finish.
            fun resume() {
                scenario.moveToState(Lifecycle.State.STARTED)
                scenario.moveToState(Lifecycle.State.RESUMED)
                Host.settle(2.0)
            }
            val twentyMinutesAgo = System.currentTimeMillis() - 20 * 60_000L
            viewModel.lastShownTime = twentyMinutesAgo
            resume()
            // Twenty minutes is under the limit, so the resume must leave lastShownTime exactly as
            // set.
            assertEquals(twentyMinutesAgo, viewModel.lastShownTime)
            // Eleven minutes on, past thirty since that update, the next resume updates.
            viewModel.lastShownTime -= 11 * 60_000L
            resume()
            // A time later than the one set shows the update ran and reset the count from now.
            assertTrue(viewModel.lastShownTime > twentyMinutesAgo)
        }
    }

    @Test
    fun aForcedUpdateCantBeLeftAndLeadsToTheDownloadPage() {
        // Set before launch so the first version check already sees the forced flag.
        server.data("version").put("force", true)
        launch(MainActivity::class.java).use {
            assertTrue(Host.texts().toString(), Host.await("發現新版本 8.72"))
            // With no 稍後再說 button, the dialog offers no way out.
            assertFalse("稍後再說" in Host.texts())
            Host.tap("立即更新")
            // First the reminder to keep the ID card, which can't be closed either.
            assertTrue(Host.texts().toString(), Host.await("更新提醒"))
            assertTrue(Host.texts().contains("查看身份卡"))
            // The label appears on both dialogs; the last node is the one clicked.
            click(nodes("立即更新").last())
            assertEquals(server.url() + "/web/update", started()?.dataString)
            // The reminder is still shown after the download page opens, so it cannot be left.
            assertTrue(Host.texts().contains("更新提醒"))
        }
    }
}
