package home

import account.allNodes
import account.subtree
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.paulkman.nova.MainActivity
import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import repository.SessionRepository
import start.Host
import support.AppTest

/**
 * A node's own texts: its Text values and content descriptions, not its children's.
 */
private fun own(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** The nodes of every window whose own text is [label], in layout order. */
fun nodes(label: String) = allNodes().filter { label in own(it) }

/** Clicks [node] or its nearest clickable parent and lets the app settle. */
fun click(node: SemanticsNode) {
    var n = node
    // Walks up through parents until one is clickable. Reaching the root fails with the starting
    // node's texts.
    while (n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent ?: error("not clickable: ${own(node)}")
    n.config[SemanticsActions.OnClick].action?.invoke()
    // Two seconds let the click's navigation or dialog take effect.
    Host.settle(2.0)
}

/** Taps the lowest text [label] on the screen (a bottom tab rather than a page's text of the same name). */
fun tapLowest(label: String) = click(nodes(label).maxBy { it.boundsInWindow.top })

/**
 * The screen as a list: each clickable thing by its first text ("AD" for a clickable image without
 * text, an advertisement), the other texts as they are.
 */
fun tokens(): List<String> {
    fun walk(node: SemanticsNode): List<String> = when {
        // A clickable node stands for one token, and its children are not walked further.
        node.config.getOrNull(SemanticsActions.OnClick) != null -> listOf(subtree(node).flatMap(::own).firstOrNull() ?: "AD")
        else -> own(node) + node.children.flatMap(::walk)
    }
    return Host.roots().flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/** The route the main screen's navigation host shows. */
fun route() = GlobalContext.get().get<ChapterController>().current?.currentDestination?.route

/** The activity the app started last (a video screen, a web page), taken off the record. */
fun started(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

/** Enters past the splash ad and closes the login notice (shown until closed once) and the optional update. */
fun AppTest.enterMainScreen() = enterMain().also {
    assertTrue(Host.texts().toString(), Host.await("稍後再說"))
    if ("我知道了" in Host.texts()) Host.tap("我知道了")
    Host.tap("稍後再說")
}

class LaunchTest : AppTest() {
    @Test
    fun launchGoesThroughTheSplashAdAndTheDialogsToTheMainScreen() {
        // As at the first start: the login notice not yet read.
        runBlocking { GlobalContext.get().get<SessionRepository>().set(true) }
        // The login notice reset above must show on this launch.
        launch(MainActivity::class.java).use {
            assertTrue(Host.texts().toString(), Host.await("進入"))
            // The main tabs stay hidden until the splash is left.
            assertFalse("首頁" in Host.texts())
            Host.tap("進入")
            assertTrue(Host.texts().toString(), Host.await("首頁"))
            assertEquals("/cms/home", route())
            val texts = Host.texts()
            assertTrue(texts.toString(), texts.containsAll(listOf("推薦", "為你推薦", "登入提示", "發現新版本 8.72", "稍後再說")))
            // The announcement waits until the login notice and the update dialog are closed.
            assertFalse("新版上線" in texts)
            Host.tap("我知道了")
            Host.tap("稍後再說")
            assertTrue(Host.texts().toString(), Host.await("新版上線"))
            assertFalse(Host.texts().any { "登入提示" in it || "發現新版本" in it })
        }
        // The login notice shows once.
        enterMain().use {
            // A second launch in the same test keeps the session state, so the notice stays
            // closed.
            assertFalse(Host.texts().toString(), "登入提示" in Host.texts())
        }
    }
}
