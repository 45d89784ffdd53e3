/*
 * Lays out a full-width row holding one text button aligned to the end, and forwards clicks to the
 * stored onClick callback. The composer and the change flags arrive untyped and are cast on entry.
 * When the flag test and the composer's skipping state both allow it, the whole group is skipped
 * instead of being rebuilt. Tracing wraps the work only while a trace is in progress.
 */
package app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.compose
import kotlin.jvm.internal.Lambda

class ErrorDialogButtonLambda(private val onClick: () -> Unit) : Lambda<Any>(2), (Any, Any) -> Any {

    override fun invoke(composer: Any, flags: Any): Any {
        val composer = composer as Composer
        val intValue = (flags as Number).toInt()
        // Skipping needs both conditions to hold; if either one fails, the row and the button are
        // emitted in full.
        if ((intValue and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(746332848, intValue, -1, "com.example.nova.core.ui.component.ShowErrorDialog.<anonymous> (ShowErrorDialog.kt:22)")
            }
            val modifier = Modifier.fillMaxWidth()
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            // Throws an IllegalStateException through error() before any node is emitted if the
            // composer's applier is not an Applier.
            if (composer.applier !is Applier) {
                error("Invalid applier")
            }
            // On first composition a new layout node is created; later passes reuse the existing
            // one.
            // The composite key hash is written again only when inserting or when it changed,
            // avoiding redundant node updates.
            composer.compose { Row(modifier, Arrangement.End, Alignment.Top) {
            // Only onClick differs between instances, because the label comes from a shared
            // singleton content lambda. The button is enabled and uses the theme's small shape and
            // the default text-button colors and padding.
            TextButton(
                onClick,
                Modifier,
                true,
                null,
                null,
                MaterialTheme.shapes.small,
                null,
                ButtonDefaults.textButtonColors(),
                ButtonDefaults.TextButtonContentPadding,
                ShowErrorDialogSingletons.buttonContent,
            )
            } }
            // Pairs with the traceEventStart call above, under the same condition.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
