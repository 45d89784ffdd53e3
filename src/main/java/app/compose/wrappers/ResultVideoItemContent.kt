/*
 * Renders one video from an already-loaded list as a padded, full-width VideoCard in a lazy grid
 * cell; unlike the paged variant, the item is never null.
 */
package app.compose.wrappers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.mapper.toCardData
import app.ui.components.VideoCard
import app.videolist.VideoItem

class ResultVideoItemContent(
    val videos: List<VideoItem>,
    val onItemClick: (Any?) -> Unit,
) : BannerContent {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within videos or this lookup throws.
        val video = videos[index]
        VideoCard(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
            data = toCardData(video),
            onClick = onItemClick,
        )
    }
}
