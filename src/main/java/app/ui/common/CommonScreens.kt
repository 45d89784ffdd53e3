/*
 * Holds the shared empty-list placeholder in the lowered form: it takes a nullable Composer and
 * change flags and renders inside a restartable group.
 */
package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.wrappers.ComposeDispatcher
import app.compose.wrappers.restartable

object CommonScreens {
    /** What a screen shows when it has nothing to list. */
    fun CommonContent(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0008, ComposeDispatcher(modifier, changed, 8)) {
            // The grey label sits centred in a box that takes the caller's modifier, so that
            // modifier decides the area it is centred in.
            Box(modifier, contentAlignment = Alignment.Center) { Text("暫無內容", color = Color.Gray) }
        }
}
