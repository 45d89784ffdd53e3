/*
 * Shows a full-screen black panel with a load-failure message and a retry button, composed through
 * the `compose` helper in lowered form. The only input it reacts to is the button, which forwards
 * to `retry`.
 */
package errorboundary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.compose
import app.video.VideoViewModel
import org.koin.androidx.compose.koinViewModel

/** Covers the video screen when its video failed to load, with a retry (lowered form). */
fun ErrorBoundary(composer: Composer, changed: Int) = composer.compose {
    // Resolved by Koin for the current ViewModelStore owner in this composition.
    val viewModel = koinViewModel<VideoViewModel>()
    Column(
        Modifier.fillMaxSize().background(Color.Black),
        Arrangement.Center,
        Alignment.CenterHorizontally,
    ) {
        Text("載入失敗，請檢查網路", color = Color.White)
        // The method reference itself is the click handler.
        Button(onClick = viewModel::retry) { Text("重試") }
    }
}
