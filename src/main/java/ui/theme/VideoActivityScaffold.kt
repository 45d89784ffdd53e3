package ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.compose
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Root of the video activities, in the lowered form they call it: the screen filled with [color]
 * (black when defaulted, bit 1 of [default]) behind [content], which gets the system UI controller.
 */
fun VideoActivityScaffold(
    modifier: Modifier?,
    color: Long,
    content: (Any?, Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    // When the bit valued 2 in default is set, color was not passed and the background is black.
    // Otherwise color holds Color's packed ULong bits, not an ARGB number.
    val background = if (default and 2 != 0) Color.Black else Color(color.toULong())
    composer.compose {
        // A null modifier falls back to Modifier, and content is called with changed flags 0.
        Box((modifier ?: Modifier).fillMaxSize().background(background)) { content(rememberSystemUiController(), currentComposer, 0) }
    }
}
