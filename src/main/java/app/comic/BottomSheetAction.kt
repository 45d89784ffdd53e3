/*
 * Wraps a bottom-sheet command as a no-argument function: invoking it launches, in the captured
 * scope, the sheet coroutine that action selects.
 */
package app.comic

import androidx.compose.material.ModalBottomSheetState
import app.shelf.ComicBottomSheetFourth
import app.shelf.ComicBottomSheetThird
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomSheetAction(
    val scope: CoroutineScope,
    val sheetState: ModalBottomSheetState,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        // Values 0, 1 and 2 pick the first three sheet coroutines; every other value, negatives
        // included, picks the fourth.
        when (action) {
            0 -> scope.launch(block = ComicBottomSheetFirst(sheetState, null))
            1 -> scope.launch(block = ComicBottomSheetSecond(sheetState, null))
            2 -> scope.launch(block = ComicBottomSheetThird(sheetState, null))
            else -> scope.launch(block = ComicBottomSheetFourth(sheetState, null))
        }
    }
}
