package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A bottom tab whose page the app doesn't have yet: says it is coming. */
@Composable
fun BottomTabScreen() {
    // Fills the tab's whole area with the notice centred.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("敬請期待") }
}
