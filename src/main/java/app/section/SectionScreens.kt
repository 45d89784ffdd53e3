/*
 * Draws a loading skeleton for a feed section in the composer-taking form, with the body run
 * inside composer.restartable along with the given modifier and changed bits.
 */
package app.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.wrappers.ComposeDispatcher
import app.compose.wrappers.restartable
import app.ui.widget.PlaceholderCard

object SectionScreens {
    /** A section's shape while it loads: a title line over two placeholder cards. */
    fun SectionContent(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_000b, ComposeDispatcher(modifier, changed, 11)) {
            Column(modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A grey bar at 40% of the available width and 16dp tall stands in for the section
                // title.
                Spacer(Modifier.fillMaxWidth(0.4f).height(16.dp).background(Color(0xFFE0E0E0)))
                // weight(1f) on each of the two cards splits the row evenly after the 8dp gap.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { repeat(2) { PlaceholderCard(Modifier.weight(1f)) } }
            }
        }
}
