/*
 * Captures the arguments of one of two dialog calls and replays them as a (Composer, Int)
 * function. Each public constructor fixes the variant. The string form stores 0 and dispatches to
 * TextDialog.show, and the Modifier form stores 1 and dispatches to ContentDialog.show. Fields are
 * held as Any? and cast back in invoke, so each stored value must match its variant's types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import app.ui.dialog.ContentDialog
import app.ui.dialog.DialogContent
import app.ui.dialog.DialogHeader
import app.ui.dialog.TextDialog

class DialogLambda private constructor(
    val variant: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val properties: Any?,
    val enabled: Boolean,
    val callback: Any?,
    val changedBits: Int
) : (Composer, Int) -> Unit {

    constructor(
        first: String,
        second: String,
        third: String,
        properties: DialogProperties,
        enabled: Boolean,
        callback: (Boolean) -> Unit,
        changedBits: Int
    ) : this(0, first, second, third, properties, enabled, callback, changedBits)

    /**
     * Here the properties slot holds a () -> Unit rather than DialogProperties, and enabled comes
     * before it in the argument order.
     */
    constructor(
        first: Modifier,
        second: DialogContent,
        third: DialogHeader,
        enabled: Boolean,
        properties: () -> Unit,
        callback: (Any?) -> Unit,
        changedBits: Int
    ) : this(1, first, second, third, properties, enabled, callback, changedBits)

    override fun invoke(composer: Composer, changed: Int) {
        // The changed parameter is unused. The captured bits, with bit 0 set, are passed through
        // updateChangedFlags.
        val changedFlags = updateChangedFlags(changedBits or 1)
        when (variant) {
            // Any variant other than 0 goes to ContentDialog, and only the second constructor
            // produces such a variant.
            0 -> TextDialog.show(
                first as String,
                second as String,
                third as String,
                properties as DialogProperties,
                enabled,
                callback as (Boolean) -> Unit,
                composer,
                changedFlags
            )
            else -> ContentDialog.show(
                first as Modifier,
                second as DialogContent,
                third as DialogHeader,
                enabled,
                properties as () -> Unit,
                callback as (Any?) -> Unit,
                composer,
                changedFlags
            )
        }
    }
}
