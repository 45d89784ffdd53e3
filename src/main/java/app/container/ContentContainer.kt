package app.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A full-screen page; [belowStatusBar] keeps its content out from under the status bar. */
@Composable
fun ContentContainer(belowStatusBar: Boolean, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().then(if (belowStatusBar) Modifier.statusBarsPadding() else Modifier)) { content() }
}
