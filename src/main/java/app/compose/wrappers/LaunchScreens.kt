package app.compose.wrappers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.compose
import app.home.LaunchFooter
import app.home.LaunchLogo
import app.home.LaunchScreenBackground
import app.state.Failure
import app.state.Loading
import app.state.ScreenState
import app.state.Success
import ui.video.ContextResultHolder

/**
 * Runs [content] in a restart group of [key], as a compiled composable does; when state read there
 * changes, Compose calls [restart] (a restart lambda of this package) to draw it again.
 */
fun Composer?.restartable(key: Int, restart: (Composer, Int) -> Unit, content: @Composable () -> Unit) {
    // A null composer throws a NullPointerException here.
    val composer = this!!.startRestartGroup(key)
    // The content runs inside the group, so the state it reads belongs to this group's scope.
    composer.compose(content)
    // endRestartGroup gives null when nothing in the group needs a restart, and then no restart
    // lambda is registered.
    composer.endRestartGroup()?.updateScope(restart)
}

/** The launch screen's parts, called in lowered form (an explicit Composer and changed flags). */
object LaunchScreens {
    /**
     * Each part has its own group key and dispatcher index. The keys must stay distinct so one
     * part's group is not taken for another's.
     */
    fun LaunchContent(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0000, ComposeDispatcher(modifier, changed, 0)) { LaunchScreenBackground(modifier) }

    fun LaunchHeader(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0001, ComposeDispatcher(modifier, changed, 1)) { LaunchLogo(modifier) }

    /**
     * The call inside resolves to the imported one-argument app.home.LaunchFooter, not to this
     * three-argument member.
     */
    fun LaunchFooter(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0002, ComposeDispatcher(modifier, changed, 2)) { LaunchFooter(modifier) }

    /** The launch screen's banner: its background and logo together. */
    fun LaunchBanner(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0003, ComposeDispatcher(modifier, changed, 3)) {
            Box(modifier) {
                // matchParentSize gives the background the Box's size without letting it size the
                // Box, so the logo sets the size.
                LaunchScreenBackground(Modifier.matchParentSize())
                LaunchLogo(Modifier.align(Alignment.Center))
            }
        }

    /** The space of a launch part not loaded yet. */
    fun LaunchPlaceholder(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0004, ComposeDispatcher(modifier, changed, 4)) {
            // A faint black tint, with an alpha of 0x14.
            Box(modifier.background(Color(0x14000000)))
        }

    fun LaunchLoading(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0005, ComposeDispatcher(modifier, changed, 5)) {
            Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }

    /**
     * Slot [index] of [count] launch slots: the state of its load, and under it a dot per slot with
     * this one lit; a failure shows its message, and a tap on it hands the error to [onResult].
     */
    fun LaunchSlot(
        modifier: Modifier,
        index: Int,
        count: Int,
        state: ScreenState,
        onResult: ContextResultHolder,
        composer: Composer?,
        changed: Int,
    ) = composer.restartable(0x4c61_0006, SlotContentLambda(modifier, index, count, state, onResult, changed)) {
        // The loading state or a failure shows above the dots. A loaded slot draws nothing there.
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            StateContent(Modifier, state, onResult) {}
            Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A count of 0 draws no dots, and an index outside 0 until count lights none.
                repeat(count) {
                    Box(Modifier.size(6.dp).background(if (it == index) Color.White else Color.Gray, CircleShape))
                }
            }
        }
    }

    /** A launch screen by [state]: loading, the failure (a tap hands it to [onResult]), or [content]. */
    fun LaunchScaffold(
        modifier: Modifier,
        state: ScreenState,
        onResult: ContextResultHolder,
        content: ComposableLambda,
        composer: Composer?,
        changed: Int,
    ) = composer.restartable(0x4c61_0007, ComposableArgsLambda(modifier, state, onResult, content, changed, 0)) {
        // The content gets the current composer and changed flags of 0, which pass it no hints
        // about its arguments.
        StateContent(modifier, state, onResult) { content(currentComposer, 0) }
    }

    @Composable
    private fun StateContent(modifier: Modifier, state: ScreenState, onResult: ContextResultHolder, loaded: @Composable () -> Unit) {
        Box(modifier, contentAlignment = Alignment.Center) {
            // A failure with no message shows the fallback text, and a tap then hands null to
            // onResult.
            when (state) {
                Loading -> CircularProgressIndicator()
                is Failure -> Text(state.error.message ?: "載入失敗", Modifier.clickable { onResult(state.error.message) })
                is Success<*> -> loaded()
            }
        }
    }
}
