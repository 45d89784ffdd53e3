package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.paulkman.nova.MainActivity
import com.paulkman.nova.VideoActivity
import com.paulkman.nova.VideoListActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StandInServer

/**
 * The README's start command: runs the app in its host, Robolectric. Starts the server's stand-in,
 * creates App and the activity `-Dstart=main|video|list` asks for with the extras of
 * `-Dstart.extras="key=value;key=value"` (true/false become booleans), lets it settle
 * (`-Dstart.seconds`, default 8), taps the texts of `-Dstart.tap="text;text"` in turn (each then settles
 * again), writes a PNG of the screen to `build/app/target/start.png` and prints the
 * text on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val root = File(System.getProperty("maven.multiModuleProjectDirectory") ?: "../..")
        val server = StandInServer.startForApp(File(root, "stubs/data"))
        val target = when (System.getProperty("start", "main")) {
            "video" -> VideoActivity::class.java
            "list" -> VideoListActivity::class.java
            else -> MainActivity::class.java
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), target)
        System.getProperty("start.extras", "").split(';').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            if (value == "true" || value == "false") intent.putExtra(key, value.toBoolean()) else intent.putExtra(key, value)
        }
        try {
            ActivityScenario.launch<Activity>(intent).use { scenario ->
                val seconds = System.getProperty("start.seconds", "8").toLong()
                settle(seconds)
                System.getProperty("start.tap", "").split(';').filter { it.isNotEmpty() }.forEach { label ->
                    scenario.onActivity { activity -> tap(composeRoots(activity.window.decorView), label) }
                    settle(seconds)
                }
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    val png = File("target/start.png")
                    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("== ${target.simpleName}: screen written to ${png.absolutePath}")
                    composeRoots(view).forEach { println(texts(it.semanticsOwner.unmergedRootSemanticsNode).joinToString("\n")) }
                }
            }
        } finally {
            server.stop()
            stopKoin()
        }
    }

    /** Runs the main looper through [seconds] of app time while the data calls answer in real time. */
    private fun settle(seconds: Long) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Runs the click action of the first node showing [label], or of its nearest clickable parent. */
    private fun tap(roots: List<ViewRootForTest>, label: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { label in texts(it).take(1) } ?: node.children.firstNotNullOfOrNull { find(it) }
        var node = roots.firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: error("no text \"$label\" on the screen")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("\"$label\" is not clickable")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
