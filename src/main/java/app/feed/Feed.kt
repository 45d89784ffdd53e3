package app.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callback.FeedCallback
import app.compose.compose
import app.video.ComicItem
import video.VideoCard

/** A feed's items so far, and whether more are loading. */
data class FeedState(val items: List<ComicItem>, val loading: Boolean = false)

/** How a feed lays out: its columns and the width / height of its covers. */
data class FeedConfig(val columns: Int = 2, val coverRatio: Float = 16f / 9f)

object FeedScreens {
    /** A grid of the feed's items, a loading bar under them while more load; a tap hands the item to [onItemClick]. */
    fun FeedContent(modifier: Modifier, state: FeedState, config: FeedConfig, onItemClick: FeedCallback, composer: Composer?, changed: Int) =
        composer!!.compose {
            // GridCells.Fixed requires more than zero columns. The default config gives two.
            LazyVerticalGrid(
                GridCells.Fixed(config.columns),
                modifier,
                contentPadding = PaddingValues(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // coverRatio is width / height. The default 16 / 9 ≈ 1.78 makes a 160 dp wide
                // cover 90 dp tall.
                items(state.items) { item -> VideoCard(Modifier, item, { onItemClick(item) }, config.coverRatio) }
                // maxLineSpan takes a whole row (both columns by default), so the bar sits alone
                // under the last items.
                if (state.loading) item(span = { GridItemSpan(maxLineSpan) }) { LinearProgressIndicator() }
            }
        }
}
