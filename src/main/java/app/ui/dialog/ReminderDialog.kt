/*
 * Shows a themed two-button dialog and leaves closing it to the caller. Every way out reports
 * through onResult, and the dialog stays on screen as long as the caller keeps composing it, so
 * the caller must stop calling it once a result arrives.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.component.ButtonComponents
import ui.theme.LocalDialogStyle

/**
 * A two-button reminder: [title], then [dismissText] (reports false) and [confirmText] (reports
 * true) side by side. Back and outside taps, where [properties] let them, report false only when
 * [cancelable].
 */
@Composable
fun ReminderDialog(
    title: String,
    dismissText: String,
    confirmText: String,
    properties: DialogProperties = DialogProperties(),
    cancelable: Boolean = true,
    onResult: (confirmed: Boolean) -> Unit,
) {
    val style = LocalDialogStyle.current
    // When not cancelable, a back press or outside tap reports nothing, so only the two buttons
    // can end the dialog.
    Dialog(onDismissRequest = { if (cancelable) onResult(false) }, properties = properties) {
        Column(
            Modifier.width(280.dp).background(style.background, style.shape).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title, style = style.titleStyle)
            // Both buttons get weight 1, so they split the row equally whatever the length of
            // their labels.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ButtonComponents.SecondaryButton(Modifier.weight(1f), title = dismissText) { onResult(false) }
                ButtonComponents.EnabledButton(Modifier.weight(1f), title = confirmText) { onResult(true) }
            }
        }
    }
}
