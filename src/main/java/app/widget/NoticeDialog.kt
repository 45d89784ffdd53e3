/*
 * Draws one MainDialog as an AlertDialog that only its buttons can close. Two when expressions
 * over the same five dialog kinds choose, first, the title and message and, second, the confirm
 * label and action. A PromptDialog is the only kind that also gets a cancel button.
 */
package app.widget

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import app.error.errorMessage
import app.home.ActionDialog
import app.home.ErrorDialog
import app.home.LoginNoticeDialog
import app.home.MainDialog
import app.home.NoticeDialog
import app.home.PromptDialog
import app.home.MainViewModel
import org.koin.androidx.compose.koinViewModel

/** Draws the dialog MainViewModel.notice holds; closing one without an action clears it. */
@Composable
fun NoticeDialog(dialog: MainDialog) {
    val viewModel = koinViewModel<MainViewModel>()
    // Clears the view model's notice. Only a NoticeDialog's confirm and a PromptDialog's cancel
    // use it; every other button runs the callback the dialog itself carries.
    val close = { viewModel.notice.value = null }
    // A LoginNoticeDialog brings its own title and message. The other kinds use a fixed title, and
    // their message comes from errorMessage of the notice or error they hold.
    val (title, message) = when (dialog) {
        is NoticeDialog -> "公告" to errorMessage(dialog.notice)
        is ActionDialog -> "提示" to errorMessage(dialog.error)
        is PromptDialog -> "提示" to errorMessage(dialog.error)
        is ErrorDialog -> "連線失敗" to errorMessage(dialog.error)
        is LoginNoticeDialog -> dialog.notice.title to dialog.notice.message
    }
    val (confirmText, onConfirm) = when (dialog) {
        is NoticeDialog -> "確定" to close
        is ActionDialog -> "確定" to dialog.onConfirm
        is PromptDialog -> "重試" to dialog.onConfirm
        is ErrorDialog -> "重試" to dialog.onRetry
        is LoginNoticeDialog -> "我知道了" to dialog.onClose
    }
    // The dismiss request does nothing, and back presses and outside taps are turned off, so the
    // dialog goes away only when a button's action takes it away.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = if (dialog is PromptDialog) ({ TextButton(onClick = close) { Text("取消") } }) else null,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}
