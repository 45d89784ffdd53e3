/*
 * Holds composables written in the lowered form that takes a Composer and a changed mask.
 * ConstrainedRow and LabeledInput render through compose on a composer that must not be null.
 * TopSection and BottomSection go through restartable, each with its own key and a
 * ComposeDispatcher. The sections fill a gap between two constraint references, take text input,
 * or reserve the height of the status or navigation bar.
 */
package app.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.compose.compose
import app.compose.wrappers.ComposeDispatcher
import app.compose.wrappers.restartable

object ConstraintSections {
    /** Fills the width of the layout and the height between [above] and [below]. */
    fun ConstrainedRow(scope: ConstraintLayoutScope, modifier: Modifier, above: ConstrainedLayoutReference, below: ConstrainedLayoutReference, composer: Composer?, changed: Int) =
        composer!!.compose {
            with(scope) {
                // Each composition creates a fresh reference for the Spacer. Linking its top to
                // above's bottom and its bottom to below's top, with both dimensions set to
                // fillToConstraints, makes it exactly as tall as the gap and as wide as the
                // parent.
                Spacer(modifier.constrainAs(createRef()) {
                    top.linkTo(above.bottom)
                    bottom.linkTo(below.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                })
            }
        }

    /** A text input under [label]; each change goes to [onValueChange], the keyboard's done to [onDone]. */
    fun LabeledInput(modifier: Modifier, label: String, onValueChange: (Any?) -> Unit, onDone: (Any?) -> Unit, composer: Composer?, changed: Int) =
        composer!!.compose {
            // The text is saveable, so it survives configuration changes and starts empty. Callers
            // see it only through the two callbacks.
            var text by rememberSaveable { mutableStateOf("") }
            Column(modifier) {
                Text(label)
                // Local state is updated before onValueChange receives the new string. Done on the
                // keyboard passes the current text to onDone.
                TextField(
                    text,
                    { text = it; onValueChange(it) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onDone(text) }),
                )
            }
        }
}

object LayoutSections {
    /** The space the status bar takes at the top of a screen. */
    fun TopSection(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0015, ComposeDispatcher(modifier, changed, 21)) { Spacer(modifier.windowInsetsTopHeight(WindowInsets.statusBars)) }

    /** The space the navigation bar takes at the bottom of a screen. */
    fun BottomSection(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0016, ComposeDispatcher(modifier, changed, 22)) { Spacer(modifier.windowInsetsBottomHeight(WindowInsets.navigationBars)) }
}
