/*
 * Renders a search top app bar in its fatal-error form. The constructor's flag, title and dismiss
 * callback go into the bar's error fields, and the top-bar gestures pass straight through.
 */
package account.businesscoop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.component.SearchTopAppBar

class FatalErrorContent(
    private val retryEnabled: Boolean,
    private val title: String,
    private val onDismiss: () -> Unit,
    private val dismissState: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(
        onTopClick: () -> Unit,
        onTopLongPress: () -> Unit,
        onTopLongPressUp: () -> Unit,
    ) {
        SearchTopAppBar(
            title = errorMessage,
            fatalError = retryEnabled,
            fatalErrorText = title,
            onFatalErrorRetryClick = onDismiss,
            onClick = onTopClick,
            onLongPress = onTopLongPress,
            onLongPressUp = onTopLongPressUp,
            onCursorVisibleChange = remember { { dismissState.value = false } },
        )
    }

    /**
     * Fixed message used as the bar's title. It is set at construction, so it is ready before
     * invoke runs.
     */
    private val errorMessage = "网络异常\n请检查手机网路设置"
}
