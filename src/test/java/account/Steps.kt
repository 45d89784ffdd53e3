package account

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import navigator.ChapterController
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import repository.UserRepository
import start.Host
import support.AppTest

/** Launches the app and goes past the splash to the main screen, closing the dialogs it opens with. */
fun AppTest.openMain() = enterMain().also {
    // Two seconds let the splash pass and the dialogs appear before they are looked for.
    Host.settle(2.0)
    // A dialog is closed only if it shows, because which ones open depends on the session.
    for (label in listOf("稍後再說", "我知道了", "知道了", "關閉")) if (label in Host.texts()) Host.tap(label)
}

/** The app's navigator, once the main screen has attached it. */
val navigator get() = GlobalContext.get().get<ChapterController>()

/**
 * Read from Koin on each use, so it follows the current app's container.
 */
val users get() = GlobalContext.get().get<UserRepository>()

/** The view model of type [T] that the current destination holds. */
@Suppress("RestrictedApi")
inline fun <reified T> screenViewModel(): T =
    navigator.navController().currentBackStackEntry!!.viewModelStore.let { store -> store.keys().map { store[it] } }
        .filterIsInstance<T>().single()

/** The texts of [node] and its children that take room on the screen: laid out with a size, not clipped away. */
fun shown(node: SemanticsNode): List<String> {
    val own = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    // A node with zero width or height adds none of its own texts, but its children are still
    // walked.
    return (if (node.boundsInWindow.run { width > 0 && height > 0 }) own else emptyList()) + node.children.flatMap(::shown)
}

fun shown(): List<String> = Host.roots().flatMap { shown(it.semanticsOwner.unmergedRootSemanticsNode) }

/** Settles until a text containing [label] is [shown] (true), or [seconds] pass (false). */
fun seen(label: String, seconds: Double = 10.0): Boolean {
    // Polls every 0.2 s, so the default 10 s is 50 checks.
    repeat((seconds * 5).toInt()) {
        if (shown().any { label in it }) return true
        Host.settle(0.2)
    }
    return false
}

/** [node] and every node under it, in layout order. */
fun subtree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::subtree)

/** Every semantics node of the app's windows, in layout order. */
fun allNodes() = Host.roots().flatMap { subtree(it.semanticsOwner.unmergedRootSemanticsNode) }

/** Types [values] into the screen's text fields, in their order. */
fun fill(vararg values: String) {
    // Text fields are the nodes that accept SetText. zip drops values beyond the last field and
    // leaves fields without a value untouched.
    val nodes = allNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
    nodes.zip(values).forEach { (node, value) -> node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) }
    Host.settle(0.5)
}

/** Drags a finger on the activity's window from [fromY] to [toY] (pixels) at x 360, in [steps] moves of 16 ms. */
fun drag(fromY: Float, toY: Float, steps: Int = 20) {
    // The first window is the activity's.
    val view = Host.windows().first()
    val start = SystemClock.uptimeMillis()
    fun send(action: Int, y: Float) {
        // Every event shares the same down time so the sequence reads as one gesture.
        val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, 360f, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        // Each event advances the main looper by 16 ms. The default 20 moves plus down and up make
        // 22 events, about 352 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    send(MotionEvent.ACTION_DOWN, fromY)
    // Move i lands at fromY + (toY − fromY)·i/steps. For 700 to 1400 in 20 steps, each move goes
    // 35 px.
    for (i in 1..steps) send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / steps)
    send(MotionEvent.ACTION_UP, toY)
}

/** Registers an account on the server's stand-in, outside the app (which stays signed in as it was). */
fun AppTest.register(account: String, password: String): JSONObject {
    val http = URL(server.url() + "/api/register").openConnection() as HttpURLConnection
    http.requestMethod = "POST"
    http.doOutput = true
    http.outputStream.use { it.write(JSONObject().put("account", account).put("password", password).toString().toByteArray()) }
    // Callers read fields such as uid and qrCode from this reply.
    return JSONObject(http.inputStream.use { it.readBytes().decodeToString() })
}
