package app.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/** The fixed content of the error dialog's button. */
object ShowErrorDialogSingletons {
    /**
     * One shared lambda, so every dialog's button gets the same content instance.
     */
    val buttonContent: @Composable RowScope.() -> Unit = { Text("確定") }
}
