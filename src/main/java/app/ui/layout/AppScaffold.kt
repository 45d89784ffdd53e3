/*
 * Stacks a top bar over a content area that takes all remaining height.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A screen: [topBar] across the top, [content] filling the rest. */
@Composable
fun AppScaffold(modifier: Modifier = Modifier, topBar: @Composable () -> Unit = {}, content: @Composable () -> Unit) {
    Column(modifier.fillMaxSize()) {
        Box(Modifier.fillMaxWidth()) { topBar() }
        // weight(1f) gives content whatever height the top bar leaves; with the default empty bar
        // it fills the screen.
        Box(Modifier.fillMaxWidth().weight(1f)) { content() }
    }
}
