package support

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.paulkman.nova.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.Host
import stubs.StandInServer

/** A test of the app as it runs: the server's stand-in up, Koin stopped after each test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    /**
     * Tests may replace the server; stopAll stops whichever one this holds.
     */
    lateinit var server: StandInServer

    @Before
    fun startServer() {
        // Each test gets its own server, so data changed by one test does not reach the next.
        server = Host.startServer()
    }

    /**
     * Runs what the test left on the main looper before the host clears it: Compose's process-wide
     * snapshot notifier waits for its posted run, and a lost one stops later tests' screens updating.
     */
    @After
    fun stopAll() {
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        // Koin is stopped last so the next test's app can start it again.
        stopKoin()
    }

    fun <A : Activity> launch(activity: Class<A>, vararg extras: Pair<String, Any?>): ActivityScenario<A> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), activity)
        // Boolean is matched before Serializable, which java.lang.Boolean also is. Strings and
        // enums go as Serializable, and null goes as a null string.
        extras.forEach { (k, v) ->
            when (v) {
                is Boolean -> intent.putExtra(k, v)
                is java.io.Serializable -> intent.putExtra(k, v)
                else -> intent.putExtra(k, v?.toString())
            }
        }
        // One second of settling lets the first screen compose before the test reads it.
        return ActivityScenario.launch<A>(intent).also { Host.settle(1.0) }
    }

    /** Launches the main activity and enters past the splash ad to the home page. */
    fun enterMain(): ActivityScenario<MainActivity> = launch(MainActivity::class.java).also {
        // 進入 only shows once the splash ad is up.
        assertTrue(Host.texts().toString(), Host.await("進入"))
        Host.tap("進入")
        assertTrue(Host.texts().toString(), Host.await("首頁"))
    }
}
