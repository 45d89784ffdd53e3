/*
 * Draws the launch screen over the caller's content and layers the update flow on top of it. The
 * content is drawn first in a full-size box, then the launch background, logo and footer, so each
 * later child covers the earlier ones. Update state and the dialog step come from MainViewModel as
 * lifecycle-aware state. While an update state exists, the step picks between the update dialog, a
 * reminder, and a business coop view driven by BusinessCoopViewModel, whose loaded data is handed
 * to splashContent.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import account.businesscoop.BusinessCoopViewModel
import app.config.UpdateType
import app.error.errorMessage
import app.state.Failure
import app.state.Loading
import app.state.Success
import app.ui.dialog.ReminderDialog
import app.ui.error.ErrorContent
import components.LoadingIndicator
import app.ui.update.UpdateDialog

@Composable
fun LaunchScreenContent(
    content: @Composable BoxScope.() -> Unit,
    splashContent: @Composable (message: String, data: Any?, onDone: () -> Unit) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        content()
        val viewModel = koinViewModel<MainViewModel>()
        // The background's callback tells the view model when the launch animation has ended.
        LaunchBackground(Modifier.fillMaxSize()) { viewModel.onLaunchAnimationEnd() }
        LaunchLogo(Modifier.align(Alignment.Center))
        LaunchFooter(Modifier.fillMaxWidth().align(Alignment.BottomCenter))
        val uriHandler = LocalUriHandler.current
        val context = LocalContext.current
        val coopViewModel = koinViewModel<BusinessCoopViewModel>()
        // Starts as null, so no update dialog shows until the view model emits a state.
        val updateState = viewModel.updateState.collectAsStateWithLifecycle(null).value
        val step by viewModel.updateDialogStep.collectAsStateWithLifecycle(UpdateDialogStep.None)
        if (updateState != null) {
            // The dialog shown depends on the position of the current value in its enum
            when (step.ordinal) {
                0 -> UpdateDialog(
                    updateState,
                    onDismiss = viewModel::clearUpdateStatus,
                    onUpdate = { viewModel.startUpdate() },
                )

                // Back press and outside taps never close this reminder, and it is cancelable only
                // when the update is not forced. The confirmed flag goes to handleUpdateReminder
                // together with the coop view model, URI handler and context.
                1 -> ReminderDialog(
                    title = "更新提醒",
                    dismissText = "查看身份卡",
                    confirmText = "立即更新",
                    properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                    cancelable = updateState.type != UpdateType.Force,
                    onResult = { confirmed ->
                        viewModel.handleUpdateReminder(confirmed, coopViewModel, uriHandler, context)
                    },
                )

                2 -> {
                    val text by coopViewModel.message.collectAsStateWithLifecycle(null)
                    val message = text ?: ""
                    // The coop selection is read from its current value, and nothing is drawn for
                    // this step while it is null.
                    val coopState = coopViewModel.coopSelection.value
                    if (coopState != null) {
                        when (coopState) {
                            is Loading -> LoadingIndicator()
                            is Failure -> ErrorContent(errorMessage(coopState.error)) {
                                // Both the error retry and the splash completion clear the update
                                // status first, then act on the coop view model.
                                viewModel.clearUpdateStatus()
                                coopViewModel.retry()
                            }
                            is Success<*> -> splashContent(message, coopState.data) {
                                viewModel.clearUpdateStatus()
                                coopViewModel.dismiss()
                            }
                            else -> {}
                        }
                    }
                }

                // This step, like any other ordinal, draws nothing.
                3 -> {}
                else -> {}
            }
        }
    }
}
