/*
 * Draws the content of a styled button inside the button's RowScope. It builds a full-size Box
 * whose background is either a brush modifier or a drawable image, adds an optional border, and
 * centers a row with an optional icon and a text label. The ButtonStyle drives each visual choice.
 * Its background type picks brush or image, its border adds a border modifier, its icon and
 * iconSize add an icon tinted with the title color, and its titleStyle styles the text. The brush
 * modifier is remembered and is rebuilt only when the style changes.
 */
package app.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.compose
import kotlin.jvm.internal.Lambda

class GradientButtonContentLambda(
    private val state: ButtonStyle,
    private val text: String
) : Lambda<Any>(3), (Any, Any, Any) -> Any {

    override fun invoke(`this$Button`: Any, composer: Any, flags: Any): Any {
        val `this$Button` = `this$Button` as RowScope
        val composer = composer as Composer
        val i = (flags as Number).toInt()
        // Returns early and leaves the earlier content in place when the flag test holds and the
        // composer can skip. In that case neither trace call is made.
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        if (isTraceInProgress()) {
            traceEventStart(-1159883833, i, -1, "com.example.nova.core.ui.component.GradientButton.<anonymous> (Button.kt:114)")
        }
        val companion = Modifier.Companion
        val modifier = companion.fillMaxSize()
        val backgroundStyle = state
        val isBrush = backgroundStyle.background is BackgroundBrush
        composer.startReplaceGroup(-313406055)
        // The remembered brush modifier is keyed on the style. If the style has changed, or the
        // slot is still Composer.Empty on first composition, a new BackgroundModifierLambda is
        // stored; otherwise the cached one is reused.
        val changed = composer.changed(backgroundStyle)
        var rememberedValue = composer.rememberedValue()
        if (changed || rememberedValue == Composer.Empty) {
            rememberedValue = BackgroundModifierLambda(backgroundStyle, 1)
            composer.updateRememberedValue(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val brushModifier = rememberedValue as (Any) -> Any
        composer.endReplaceGroup()
        // The brush modifier is applied only when the background is a BackgroundBrush; drawable
        // backgrounds are drawn as an image below instead.
        val modifier2 = with(ButtonComponents) { modifier.thenIf(isBrush) { brushModifier(this) as Modifier } }
        val buttonBorder = ComposableSingletonLambda.buttonBorder
        // A border is added only when the style's border is non-null, and it goes on top of the
        // full-size and brush modifiers.
        val modifier3 = with(ButtonComponents) { modifier2.thenIfNotNull(backgroundStyle.border) { buttonBorder(this, it) as Modifier } }

        val currentCompositionLocalMap = composer.currentCompositionLocalMap
        if (composer.applier !is Applier) {
            error("Invalid applier")
        }
        composer.compose { Box(modifier3, contentAlignment = Alignment.Center) {
        val composer = currentComposer
        val boxScope: BoxScope = this

        // The drawable branch has its own replace group, so switching between a brush background
        // and a drawable background replaces only this part of the tree.
        composer.startReplaceGroup(-594057359)
        val background = backgroundStyle.background
        if (background is DrawableBackground) {
            val drawableBackground = background
            val painterResource = painterResource(drawableBackground.resId)
            // matchParentSize makes the image take the Box's size without changing that size. The
            // image uses the drawable's own scale and has no content description.
            Image(
                painterResource,
                null,
                with(boxScope) { companion.matchParentSize() },
                Alignment.Center,
                drawableBackground.scale,
                DefaultAlpha,
                null,
            )
        }
        composer.endReplaceGroup()

        val alignment2 = Alignment.CenterVertically
        // The icon-and-text row is centered in the Box whatever the background is.
        val alignedModifier = with(boxScope) { companion.align(Alignment.Center) }

        val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
        if (composer.applier !is Applier) {
            error("Invalid applier")
        }
        Row(alignedModifier, Arrangement.Start, alignment2) {

        // The icon is emitted only when the style has one. It gets 4.dp end padding and the
        // style's icon size, and it is tinted with the title text's color.
        composer.startReplaceGroup(1873168400)
        val iconStyle = backgroundStyle.icon
        if (iconStyle != null) {
            val iconPainter = painterResource(iconStyle)
            Icon(
                iconPainter,
                null,
                companion.padding(end = 4.dp).size(backgroundStyle.iconSize),
                backgroundStyle.titleStyle.color,
            )
        }
        composer.endReplaceGroup()

        // Soft wrap is on, with minLines 1 and maxLines Int.MAX_VALUE, so the label wraps onto as
        // many lines as it needs and is clipped on overflow. Every visual argument is left
        // unspecified, so titleStyle alone sets the look.
        Text(
            text,
            Modifier,
            Color.Unspecified,
            TextUnit.Unspecified,
            null,
            null,
            null,
            TextUnit.Unspecified,
            null,
            null,
            TextUnit.Unspecified,
            TextOverflow.Clip,
            true,
            Int.MAX_VALUE,
            1,
            null,
            backgroundStyle.titleStyle,
        )
            }
        } }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Returns Unit typed as Any to match the untyped function signature.
        return Unit
    }
}
