package app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.ButtonKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.compose.nodes.HashUtils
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
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(746332848, intValue, -1, "com.example.nova.core.ui.component.ShowErrorDialog.<anonymous> (ShowErrorDialog.kt:22)")
            }
            val modifier = SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null)
            // End arrangement pushes the button to the right edge of the full-width row.
            val arrangement = RowKt.rowMeasurePolicy(Arrangement.End, Alignment.Top, composer, 6)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val modifier2 = ComposedModifierKt.materializeModifier(composer, modifier)
            val companion = ComposeUiNode.Companion
            val constructor = companion.Constructor
            // The row emits a layout node, so it only works under a composer whose applier accepts
            // UI nodes.
            if (composer.applier !is Applier) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created; later passes reuse the existing
            // one.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val constructorImpl = Updater.constructor_impl(composer)
            val setCompositeKeyHash = HashUtils.setMeasurePolicyAndLocals(companion, constructorImpl, arrangement, constructorImpl, currentCompositionLocalMap)
            // The composite key hash is written again only when inserting or when it changed,
            // avoiding redundant node updates.
            if (constructorImpl.inserting || constructorImpl.rememberedValue() != currentCompositeKeyHash) {
                HashUtils.applyCompositeKeyHash(currentCompositeKeyHash, constructorImpl, currentCompositeKeyHash, setCompositeKeyHash)
            }
            Updater.set_impl_2(constructorImpl, modifier2, companion.SetModifier)
            // 805306368 and 510 are the changed and default masks: only onClick and the content
            // are supplied, every other TextButton argument takes its default.
            ButtonKt.TextButton(
                onClick,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                ShowErrorDialogSingletons.buttonContent,
                composer,
                805306368,
                510
            )
            // Must pair with startReusableNode above, or the slot table groups become unbalanced.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        return Unit
    }
}
