/*
 * Compose bodies for recommended videos, each run through the caller's Composer: a two-column grid
 * with a button for a new batch, and a titled horizontal row. Every card hands its video to the
 * given click holder.
 */
package app.recommend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.action.RefreshAction
import app.compose.compose
import app.video.ComicItem
import ui.video.ContextResultHolder
import video.VideoCard

object RecommendSections {
    /** Recommended videos two to a row, and "換一批" asking [refresh] for others; a tap hands the video to [onItemClick]. */
    fun RecommendList(modifier: Modifier, items: List<ComicItem>, refresh: RefreshAction, onItemClick: ContextResultHolder, composer: Composer?, changed: Int) =
        composer!!.compose {
            Column(modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // chunked(2) splits, for example, five items into rows of 2, 2 and 1.
                items.chunked(2).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        row.forEach { VideoCard(Modifier.weight(1f), it, onItemClick) }
                        // A lone last card is paired with an equal-weight Spacer, so it keeps half
                        // the width instead of stretching across the row.
                        if (row.size == 1) Spacer(Modifier.weight(1f))
                    }
                }
                // Passes the refresh action as the button's click; the button is centred under the
                // grid.
                TextButton(refresh, Modifier.align(Alignment.CenterHorizontally)) { Text("換一批") }
            }
        }
}

object RecommendHeaders {
    /** A titled row of recommended videos; a tap hands the video to [onItemClick]. */
    fun RecommendSection(modifier: Modifier, title: String, items: List<ComicItem>, onItemClick: ContextResultHolder, composer: Composer?, changed: Int) =
        composer!!.compose {
            Column(modifier.fillMaxWidth()) {
                Text(title, Modifier.padding(8.dp))
                // Cards are a fixed 160dp wide, so the row scrolls sideways; the 8dp content
                // padding keeps the first and last card off the edges.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 8.dp)) {
                    items(items) { VideoCard(Modifier.width(160.dp), it, onItemClick) }
                }
            }
        }
}
