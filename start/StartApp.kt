package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.paulkman.nova.MainActivity
import com.paulkman.nova.VideoActivity
import com.paulkman.nova.VideoListActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: runs the app in its host, Robolectric. Starts the server's stand-in,
 * creates App and the activity `-Dstart=main|video|list` asks for with the extras of
 * `-Dstart.extras="key=value;key=value"` (true/false become booleans), lets it settle
 * (`-Dstart.seconds`, default 8), taps the texts of `-Dstart.tap="text;text"` in turn (each then settles
 * again), writes a PNG of the screen to `build/app/target/start.png` and prints the text on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = Host.startServer()
        val target = when (System.getProperty("start", "main")) {
            "video" -> VideoActivity::class.java
            "list" -> VideoListActivity::class.java
            else -> MainActivity::class.java
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), target)
        // Pieces without '=' are dropped, including the empty string an unset property splits
        // into.
        System.getProperty("start.extras", "").split(';').filter { '=' in it }.forEach {
            // limit = 2 keeps any further '=' in the value, so "url=a=b" gives key url and value
            // "a=b".
            val (key, value) = it.split('=', limit = 2)
            // Only the exact lowercase words become booleans; "True" or "1" stay strings.
            if (value == "true" || value == "false") intent.putExtra(key, value.toBoolean()) else intent.putExtra(key, value)
        }
        val seconds = System.getProperty("start.seconds", "8").toDouble()
        try {
            ActivityScenario.launch<Activity>(intent).use { scenario ->
                Host.settle(seconds)
                System.getProperty("start.tap", "").split(';').filter { it.isNotEmpty() }.forEach {
                    Host.tap(it)
                    Host.settle(seconds)
                }
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // A decor view not yet laid out has width or height 0, and createBitmap throws
                    // for that.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    val png = File("target/start.png")
                    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("== ${target.simpleName}: screen written to ${png.absolutePath}")
                }
                println(Host.texts().joinToString("\n"))
            }
        } finally {
            // Runs even when the launch or a tap throws, so neither the server nor Koin's global
            // context outlives the test.
            server.stop()
            stopKoin()
        }
    }
}
