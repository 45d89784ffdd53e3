package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * Drives the app in its host, Robolectric, for the start command and the tests: the server's stand-in,
 * letting the app settle, and reading and tapping the text on its windows (activities and dialogs).
 */
object Host {
    /** Starts the server's stand-in on a free port and points the app's client at it. */
    fun startServer(): StandInServer =
        StandInServer.startForApp(File(System.getProperty("maven.multiModuleProjectDirectory") ?: "../..", "stubs/data"))

    /**
     * Runs the main looper through [seconds] of app time while the data calls answer in real time,
     * measuring and laying out the Compose windows at each step (the host draws no frames by itself).
     */
    fun settle(seconds: Double = 2.0) = repeat((seconds * 10).toInt().coerceAtLeast(1)) {
        // Each step runs 100 ms of main-looper time. seconds × 10 steps, at least one, so
        // settle(0.05) still runs one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Measures and lays out the Compose roots, as no frame does it here.
        roots()
        // Real time for background calls to answer before the next step.
        Thread.sleep(30)
    }

    /** Settles until a text containing [label] shows (true), or [seconds] pass (false). */
    fun await(label: String, seconds: Double = 10.0): Boolean {
        // seconds × 5 checks, each followed by 0.2 s of settling. Under 0.2 s there are no rounds,
        // only the final check.
        repeat((seconds * 5).toInt()) {
            if (texts().any { label in it }) return true
            settle(0.2)
        }
        // One last check after the final settle.
        return texts().any { label in it }
    }

    /** The texts (and content descriptions) on the app's windows, in layout order. */
    fun texts(): List<String> = roots().flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Runs the click of the first node whose text is [label] (else the first whose text contains it),
     * or of its nearest clickable parent; the newest window first.
     */
    fun tap(label: String) {
        // The node is checked before its children, so an outer match wins over an inner one.
        fun find(node: SemanticsNode, match: (String) -> Boolean): SemanticsNode? =
            node.takeIf { own(it).any(match) } ?: node.children.firstNotNullOfOrNull { find(it, match) }
        fun find(match: (String) -> Boolean) =
            roots().reversed().firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, match) }
        // An exact match in any window is preferred to a partial one.
        var node = find { it == label } ?: find { label in it } ?: error("no text \"$label\" on the screen: ${texts()}")
        // Climbs to the nearest clickable parent; reaching the root without one fails.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("\"$label\" is not clickable")
        // A null action does nothing, but the settle still runs.
        node.config[SemanticsActions.OnClick].action?.invoke()
        settle(1.0)
    }

    /** The app's window views, oldest first (as Espresso finds them). */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        // WindowManagerGlobal and its mViews are hidden platform members, reached by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // Copied, so windows opened or closed later do not change the list being read.
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** The Compose roots of every window, measured and laid out. */
    fun roots(): List<ViewRootForTest> = windows().flatMap { composeViews(it) }.onEach { it.measureAndLayoutForTest() }

    /**
     * ViewRootForTest is matched before ViewGroup so the search stops at a Compose root and does
     * not enter its children.
     */
    private fun composeViews(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A node's own texts: its Text entries, its editable text, then its content descriptions.
     */
    private fun own(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /**
     * Pre-order: a node's texts come before its children's.
     */
    private fun texts(node: SemanticsNode): List<String> = own(node) + node.children.flatMap { texts(it) }
}
