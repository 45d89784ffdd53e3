/*
 * Shows a list of videos as a two-column lazy grid of landscape covers, 8 dp apart inside the
 * given padding, and opens the video screen for a video's id and cover when its card is tapped;
 * the grid holds no state of its own beyond what it is given.
 */
package grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.compose.compose
import app.videolist.VideoItem
import com.paulkman.nova.VideoActivity
import cover.CoverOrientation
import videolist.VideoListCard

/** [videos] two covers a row inside [padding]; a tap opens the video screen (lowered form). */
fun VideoGrid(videos: List<VideoItem>, padding: PaddingValues, composer: Composer, changed: Int) = composer.compose {
    // Read once here so each card's click lambda captures the activity context to start the video
    // screen from.
    val context = LocalContext.current
    LazyVerticalGrid(
        GridCells.Fixed(2),
        contentPadding = padding,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keying by id keeps each card's state with its video when the list changes; ids must be
        // unique within videos, or the lazy grid throws.
        items(videos, key = { it.id }) { video ->
            VideoListCard(video, CoverOrientation.Landscape) { VideoActivity.start(context, video.id, video.cover) }
        }
    }
}
