/*
 * Fills its space with a centred error message and a retry button.
 */
package app.ui.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.component.ButtonComponents

/** A failed load: [message] centred with a retry button under it that calls [onRetry]. */
@Composable
fun ErrorContent(message: String, modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // spacedBy with CenterVertically keeps the 16dp gap and also centres the message-and-button
    // group vertically in the full-size column.
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Centred alignment keeps a wrapped, multi-line message balanced under the column's
        // horizontal centring.
        Text(message, textAlign = TextAlign.Center)
        ButtonComponents.EnabledButton(title = "重試", onClick = onRetry)
    }
}
