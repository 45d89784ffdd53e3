package app.ui.component

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.Dp
import app.compose.nodes.HashUtils
import kotlin.jvm.internal.Lambda
import ui.ResultKt

/**
 * Content of the gradient button: a full-size box painting the background, with an optional icon
 * and the text centred in a row.
 */
class GradientButtonContentLambda(
    private val state: BackgroundStyle,
    private val text: String
) : Lambda<Any>(3), (Any, Any, Any) -> Any {

    override fun invoke(`this$Button`: Any, composer: Any, flags: Any): Any {
        val `this$Button` = `this$Button` as RowScope
        val composer = composer as Composer
        val i = (flags as Number).toInt()
        // Mask 81 with result 16 means neither the row scope nor the state changed, so the whole
        // body can be skipped.
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1159883833, i, -1, "com.example.nova.core.ui.component.GradientButton.<anonymous> (Button.kt:114)")
        }
        val companion = Modifier.Companion
        val modifier = SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
        val backgroundStyle = state
        val isBrush = backgroundStyle.background is BrushBackground
        // The replace group keys the remembered modifier lambda so its slot stays stable across
        // recompositions.
        composer.startReplaceGroup(-313406055)
        val changed = composer.changed(backgroundStyle)
        var rememberedValue = composer.rememberedValue()
        // The background lambda is rebuilt only when the style instance changes; otherwise the
        // cached one is reused.
        if (changed || rememberedValue == Composer.Empty) {
            rememberedValue = BackgroundModifierLambda(backgroundStyle, 1)
            composer.updateRememberedValue(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val brushModifier = rememberedValue as (Any) -> Any
        composer.endReplaceGroup()
        // The brush modifier is applied only when the background is a BrushBackground; drawable
        // backgrounds are drawn as an image below instead.
        val modifier2 = ButtonComponents.thenIf(modifier, isBrush, brushModifier)
        val borderTwo = ComposableSingletonLambda.borderTwo
        // The border is added only when the style has a non-null border.
        val modifier3 = ButtonComponents.thenIfNotNull(modifier2, backgroundStyle.border, borderTwo)

        val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap = composer.currentCompositionLocalMap
        // The modifier chain must be fully built before materializing, since later changes would
        // not reach the node.
        val modifier4 = ComposedModifierKt.materializeModifier(composer, modifier3)
        val nodeCompanion = ComposeUiNode.Companion
        val constructor = nodeCompanion.Constructor
        if (composer.applier !is Applier) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val constructorImpl = Updater.constructor_impl(composer)
        val setCompositeKeyHash = HashUtils.setMeasurePolicyAndLocals(nodeCompanion, constructorImpl, boxMeasurePolicy, constructorImpl, currentCompositionLocalMap)
        if (constructorImpl.inserting || constructorImpl.rememberedValue() != currentCompositeKeyHash) {
            HashUtils.applyCompositeKeyHash(currentCompositeKeyHash, constructorImpl, currentCompositeKeyHash, setCompositeKeyHash)
        }
        Updater.set_impl_2(constructorImpl, modifier4, nodeCompanion.SetModifier)
        val boxScope: BoxScope = BoxScopeInstance

        // Group around the conditional image so switching between drawable and other backgrounds
        // does not shift later slots.
        composer.startReplaceGroup(-594057359)
        val background = backgroundStyle.background
        if (background is DrawableBackground) {
            val drawableBackground = background
            // matchParentSize makes the image cover the box without affecting the box's measured
            // size.
            val painterResource = PainterResources_androidKt.painterResource(drawableBackground.resId, composer, 0)
            ImageKt.Image(
                painterResource,
                null,
                boxScope.matchParentSize(companion),
                null,
                drawableBackground.contentScale,
                0.0f,
                null,
                composer,
                56,
                104
            )
        }
        composer.endReplaceGroup()

        val alignment2 = Alignment.CenterVertically
        // The row is centred in the box, so a wide drawable background does not stretch the
        // content.
        val alignedModifier = boxScope.align(companion, Alignment.Center)

        val rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, alignment2, composer, 48)
        val currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
        val modifier5 = ComposedModifierKt.materializeModifier(composer, alignedModifier)
        val constructor2 = nodeCompanion.Constructor
        if (composer.applier !is Applier) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor2)
        } else {
            composer.useNode()
        }
        val constructorImpl2 = Updater.constructor_impl(composer)
        val setCompositeKeyHash2 = HashUtils.setMeasurePolicyAndLocals(nodeCompanion, constructorImpl2, rowMeasurePolicy, constructorImpl2, currentCompositionLocalMap2)
        if (constructorImpl2.inserting || constructorImpl2.rememberedValue() != currentCompositeKeyHash2) {
            HashUtils.applyCompositeKeyHash(currentCompositeKeyHash2, constructorImpl2, currentCompositeKeyHash2, setCompositeKeyHash2)
        }
        Updater.set_impl_2(constructorImpl2, modifier5, nodeCompanion.SetModifier)

        // Conditional group for the optional icon; without it the text's slots would move when the
        // icon appears or disappears.
        composer.startReplaceGroup(1873168400)
        val iconStyle = backgroundStyle.icon
        if (iconStyle != null) {
            val iconPainter = ResultKt.iconPainter(composer, iconStyle)
            // The icon takes the title colour and gets 4 dp end padding before the text, inside a
            // square of iconSize.
            IconKt.Icon_ww6aTOc_3(
                iconPainter,
                null,
                SizeKt.size_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, Dp.constructor_impl(4f), 0.0f, 11, null), backgroundStyle.iconSize),
                backgroundStyle.titleStyle.getColor_0d7_KjU(),
                composer,
                56,
                0
            )
        }
        composer.endReplaceGroup()

        // Text takes all styling from titleStyle; the 65534 mask leaves every other argument at
        // its default.
        TextKt.Text__4IGK_g(
            text,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            backgroundStyle.titleStyle,
            composer,
            0,
            0,
            65534
        )
        // Closes the trace section opened above only if tracing is active.
        if (androidx.compose.foundation.text.b_2.B(composer)) {
            ComposerKt.traceEventEnd()
        }
        return Unit
    }
}
