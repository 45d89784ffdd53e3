/*
 * Lays out a playback progress row in the lowered call form.
 */
package app.ui.media

import androidx.compose.foundation.layout.Row
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.compose

/**
 * A playback's progress: position and duration as m:ss, the played fraction ([progress], else
 * position / duration) with the [buffered] part behind it, then [content] (lowered form).
 */
object ProgressInfo {
    fun content(
        position: Long?,
        duration: Long?,
        buffered: Long?,
        progress: Float?,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        val total = duration ?: 0L
        // An explicit progress wins. Otherwise position 30000 of duration 120000 gives 0.25, and
        // an unknown or zero duration gives 0 rather than dividing by zero.
        val fraction = progress ?: if (total > 0) (position ?: 0L).toFloat() / total else 0f
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(time(position) + " / " + time(duration))
            LinearProgressIndicator(fraction, Modifier.weight(1f))
            // The percent is a truncated integer: buffered 60000 of 120000 shows " 50%". It is
            // hidden when there is no buffer value or no known duration.
            if (buffered != null && total > 0) Text(" ${buffered * 100 / total}%")
            content(currentComposer, 0)
        }
    }

    /**
     * Formats whole seconds as m:ss, so 125000 ms gives "2:05" and null gives "0:00".
     */
    private fun time(ms: Long?) = ((ms ?: 0L) / 1000).let { "${it / 60}:${"%02d".format(it % 60)}" }
}
