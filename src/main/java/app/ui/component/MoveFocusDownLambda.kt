/*
 * Keyboard action handler that ignores its scope and asks the captured FocusManager to move focus
 * downward.
 */
package app.ui.component

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class MoveFocusDownLambda(
    val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {

    override fun invoke(value: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
