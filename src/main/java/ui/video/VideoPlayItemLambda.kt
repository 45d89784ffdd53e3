/*
 * Lazy-list item body that draws a placeholder in place of the video player. The placeholder fills
 * the width with 8 dp side padding and 16 dp top padding, and uses the VideoPlay aspect ratio. One
 * shared instance is kept in the companion object.
 */
package ui.video

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.ui.ratio.AspectRatioCategory

import app.ui.widgets.CommonWidgets

class VideoPlayItemLambda : (LazyItemScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val instance = VideoPlayItemLambda()
    }
    override operator fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // 81 masks bits 0, 4 and 6. A result of 16 means only bit 4 is set among them, and
        // together with composer.skipping that lets the whole body be skipped.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1704191092, changed, -1, "com.example.nova.ui.ComposableSingletons\$VideoScreenKt.lambda-2.<anonymous> (VideoScreen.kt:223)"
                )
            }
            // The padding is applied before aspectRatio, so the ratio is computed from the width
            // left after the 8 dp side padding.
            CommonWidgets.placeholder(
                Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .aspectRatio(AspectRatioCategory.VideoPlay.value),
                composer,
                0
            )
            // Closes the trace section opened above, and only when tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
