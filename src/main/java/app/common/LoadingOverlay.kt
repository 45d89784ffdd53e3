package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A dimmed layer with a spinner over the whole screen; it takes the taps meant for what's below. */
@Composable
fun LoadingOverlay() {
    // The 0x66 alpha gives a see-through black. The empty click with no indication swallows taps
    // without showing a ripple.
    Box(
        Modifier.fillMaxSize().background(Color(0x66000000))
            .clickable(remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        // White so the spinner shows against the dark layer.
        CircularProgressIndicator(color = Color.White)
    }
}
