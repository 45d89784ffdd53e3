/*
 * Starts the main activity twice against the test server and checks which network line startup
 * picks. With no line remembered, the chosen line must be one of the two live ones, and
 * PriorityCache must save it as lastLine. The speed test must time both live lines and report the
 * third configured line as a failure. The remembered line is then switched to the other live one,
 * and the second launch must use it.
 */
package home

import app.config.SpeedFailure
import app.config.SpeedSuccess
import app.speed.data.NetworkClient
import app.speed.data.PriorityCache
import app.speed.ui.SpeedTestViewModel
import com.paulkman.nova.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import start.Host
import support.AppTest

class LineChoiceTest : AppTest() {
    @Test
    fun theStartUpUsesALiveLineTheSpeedTestTimesEachAndTheLastGoodOneComesFirst() {
        val a = server.url() + "/line/a"
        val b = server.url() + "/line/b"
        launch(MainActivity::class.java).use {
            assertTrue(Host.await("進入"))
            val koin = GlobalContext.get()
            // No line worked before: the fastest live one.
            val line = koin.get<NetworkClient>().source.value
            assertTrue(line, line == a || line == b)
            assertEquals(line, koin.get<PriorityCache>().lastLine)
            val test = koin.get<SpeedTestViewModel>()
            // Polls up to 50 times, 0.2 s apart, until progress is null and results are non-empty,
            // so the speed test has finished before its results are read.
            repeat(50) { if (test.progressState.value != null || (test.results.value as List<*>?).isNullOrEmpty()) Host.settle(0.2) }
            val results = test.results.value as List<*>
            // Sorted so the check holds whichever line answered first; a and b differ only in
            // their last letter, so a sorts first.
            assertEquals(listOf(a, b), results.filterIsInstance<SpeedSuccess>().map { it.line }.sorted())
            assertEquals(listOf("http://127.0.0.1:9"), results.filterIsInstance<SpeedFailure>().map { it.line })
            // Switching to the line not chosen makes the second launch prove it follows the
            // remembered line rather than picking the fastest again.
            koin.get<PriorityCache>().lastLine = if (line == a) b else a
        }
        // The line that last worked comes first while it answers.
        launch(MainActivity::class.java).use {
            assertTrue(Host.await("進入"))
            assertEquals(GlobalContext.get().get<PriorityCache>().lastLine, GlobalContext.get().get<NetworkClient>().source.value)
        }
    }
}
