package app.dialog

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.compose

/** Holds whether its dialog shows; the dialog closes once its button is tapped. */
class DialogHost {
    var visible by mutableStateOf(true)

    /** While [visible], a dialog with [title] and [text]; its "確定" runs [onConfirm] and closes it. */
    fun Content(title: String, text: String, onConfirm: () -> Unit, composer: Composer?, changed: Int) = composer!!.compose {
        if (visible) {
            AlertDialog(
                onDismissRequest = { visible = false },
                title = { Text(title) },
                text = { Text(text) },
                confirmButton = { TextButton({ visible = false; onConfirm() }) { Text("確定") } },
            )
        }
    }
}

object DialogScreens {
    /** A message dialog with [title] and [message] over [view] (an Android view, such as an ad); "確定" and a tap outside call [onDismiss]. */
    fun MessageDialog(title: String, message: String, onDismiss: () -> Unit, view: View, composer: Composer?, changed: Int) = composer!!.compose {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title) },
            text = { Column { Text(message); AndroidView({ view }) } },
            confirmButton = { TextButton(onDismiss) { Text("確定") } },
        )
    }
}
