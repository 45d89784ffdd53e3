/*
 * Shows a new-version alert whose ways of closing depend on whether the update is forced.
 */
package app.ui.update

import androidx.compose.foundation.background
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import app.config.ApkUpdateState
import app.config.UpdateType
import app.ui.component.LocalUpdateBanner

/** Tells of a new app version; a forced update has no "later" and can't be dismissed. */
@Composable
fun UpdateDialog(state: ApkUpdateState, onDismiss: () -> Unit, onUpdate: () -> Unit) {
    val forced = state.type == UpdateType.Force
    // When forced, back and outside taps are turned off and the dismiss button is dropped, which
    // leaves the update button as the only action. The title takes the LocalUpdateBanner
    // background when one is provided, and none otherwise.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("發現新版本 ${state.version}", LocalUpdateBanner.current?.let { Modifier.background(it) } ?: Modifier) },
        text = { Text(state.description) },
        confirmButton = { TextButton(onClick = onUpdate) { Text("立即更新") } },
        dismissButton = if (forced) null else ({ TextButton(onClick = onDismiss) { Text("稍後再說") } }),
        properties = DialogProperties(dismissOnBackPress = !forced, dismissOnClickOutside = !forced),
    )
}
