package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.compose.compose
import ui.theme.LocalDialogStyle

/** The header of a content dialog: its title, under an optional image. */
data class DialogHeader(val title: String, val imageRes: Int? = null)

/** The body of a content dialog; it reports its result through the callback it is given. */
fun interface DialogContent {
    /**
     * Called inside the dialog column, so whatever it emits sits below the header under the same
     * 16.dp spacing.
     */
    @Composable
    fun Content(onResult: (Any?) -> Unit)
}

/** A dialog of the theme's dialog style: a fixed-width column of [content]. */
@Composable
private fun StyledDialog(modifier: Modifier, properties: DialogProperties, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    val style = LocalDialogStyle.current
    Dialog(onDismissRequest = onDismiss, properties = properties) {
        // The dialog is always 300.dp wide; the 20.dp padding leaves 260.dp for the header and
        // content.
        Column(
            modifier.width(300.dp).background(style.background, style.shape).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) { content() }
    }
}

object TextDialog {
    /**
     * The two-button [ReminderDialog] ([title], [dismissText], [confirmText]), lowered as its
     * restart lambda calls it; [onResult] gets true for confirm, false for dismiss.
     */
    fun show(
        title: String,
        dismissText: String,
        confirmText: String,
        properties: DialogProperties,
        cancelable: Boolean,
        onResult: (Boolean) -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose { ReminderDialog(title, dismissText, confirmText, properties, cancelable, onResult) }
}

object ContentDialog {
    /**
     * A dialog of [header] over [content], lowered as its restart lambda calls it; back or outside
     * taps call [onDismiss] when [cancelable], and [onResult] gets what the content reports.
     */
    fun show(
        modifier: Modifier,
        content: DialogContent,
        header: DialogHeader,
        cancelable: Boolean,
        onDismiss: () -> Unit,
        onResult: (Any?) -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        // One flag controls both back press and outside taps, so a non-cancelable dialog never
        // calls onDismiss by those routes.
        StyledDialog(modifier, DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = cancelable), onDismiss) {
            // The header image is only shown when imageRes is non-null; FillWidth scales it to the
            // column width and keeps its aspect ratio.
            header.imageRes?.let {
                Image(painterResource(it), null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
            }
            Text(header.title, style = LocalDialogStyle.current.titleStyle)
            // Reporting a result does not close the dialog; it stays until the caller stops
            // composing it.
            content.Content(onResult)
        }
    }
}
