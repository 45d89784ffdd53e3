/*
 * Lays out a section header row in the lowered call form.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.compose

/** A section's title, then its [subtitle] link (a tap hands the title to onMore), then [trailing] (lowered form). */
object SectionHeader {
    fun content(
        modifier: Modifier,
        title: String,
        subtitle: String,
        onMore: (Any?) -> Unit,
        trailing: (Any?, Composer, Int) -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the title take all spare width, which pushes the subtitle and
            // trailing content to the row's end.
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.h6)
            // onMore receives the title, not the subtitle text.
            Text(subtitle, Modifier.clickable { onMore(title) })
            // trailing gets the RowScope as its first argument, with the current composer and no
            // changed flags.
            trailing(this, currentComposer, 0)
        }
    }
}
