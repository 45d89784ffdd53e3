/*
 * Recomposes one of two button composables with the arguments captured at construction. A private
 * kind tag chooses which one, and that tag is set by the public constructor that ran. The two
 * public constructors take the same types and differ only in whether enabled comes before or after
 * state, which lets both exist side by side and maps them to kind 0 and kind 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.compose.compose
import kotlin.jvm.internal.Lambda

class GradientButtonLambda private constructor(
    private val kind: Int,
    private val modifier: Modifier,
    private val state: ButtonStyle,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val content: ComposableLambda,
    private val changed: Int
) : Lambda<Any>(2), (Any, Any) -> Any {

    constructor(
        modifier: Modifier,
        state: ButtonStyle,
        enabled: Boolean,
        onClick: () -> Unit,
        content: ComposableLambda,
        changed: Int
    ) : this(0, modifier, state, enabled, onClick, content, changed)

    constructor(
        modifier: Modifier,
        enabled: Boolean,
        state: ButtonStyle,
        onClick: () -> Unit,
        content: ComposableLambda,
        changed: Int
    ) : this(1, modifier, state, enabled, onClick, content, changed)

    /**
     * The incoming flags are cast but not used; the changed value captured at construction is the
     * source of the flags.
     */
    override fun invoke(composer: Any, flags: Any): Any {
        val composer = composer as Composer
        (flags as Number).toInt()
        // Forces the lowest bit of changed on before passing it through updateChangedFlags.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        // The first constructor restarts StyledButton, the second ContentStyledButton
        when (kind) {
            // Both branches wrap the stored content in a lambda that calls it with the current
            // composer and a flags value of 0.
            0 -> composer.compose { ButtonComponents.GradientButton(modifier, state, enabled, onClick) { content(currentComposer, 0) } }
            else -> composer.compose { ButtonComponents.PositiveButton(modifier, enabled, state, onClick) { content(currentComposer, 0) } }
        }
        return Unit
    }
}
