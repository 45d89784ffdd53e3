package overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The full-screen layer the app's content and anything laid over it share. */
@Composable
fun Overlay(content: @Composable () -> Unit) {
    // Fills the screen so every layer can align against the whole window.
    Box(Modifier.fillMaxSize()) { content() }
}
