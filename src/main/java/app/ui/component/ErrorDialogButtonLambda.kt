package app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.compose
import kotlin.jvm.internal.Lambda

/**
 * Button row of the error dialog; onClick is passed straight to the single TextButton.
 */
class ErrorDialogButtonLambda(private val onClick: () -> Unit) : Lambda<Any>(2), (Any, Any) -> Any {

    override fun invoke(composer: Any, flags: Any): Any {
        val composer = composer as Composer
        val intValue = (flags as Number).toInt()
        // Mask 11 with result 2 means no parameter changed, so an unchanged dialog skips
        // recomposing the row.
        if ((intValue and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(746332848, intValue, -1, "com.example.nova.core.ui.component.ShowErrorDialog.<anonymous> (ShowErrorDialog.kt:22)")
            }
            val modifier = Modifier.fillMaxWidth()
            // End arrangement pushes the button to the right edge of the full-width row.
            composer.compose { Row(modifier, Arrangement.End, Alignment.Top) {
            TextButton(onClick, content = ShowErrorDialogSingletons.buttonContent)
            } }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
