/*
 * Renders one item of a paged video list as a padded, full-width VideoCard inside a lazy grid
 * cell, passing clicks straight to the supplied handler.
 */
package app.compose.wrappers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.mapper.toCardData
import app.ui.components.VideoCard
import app.videolist.VideoItem

class PagedVideoItemContent(
    val pagingItems: LazyPagingItems<VideoItem>,
    val onItemClick: (Any?) -> Unit,
) : BannerContent {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // Indexing LazyPagingItems returns a nullable item and reports the access to paging, which
        // can trigger loading; a null item gives the card null data.
        val video = pagingItems[index]
        VideoCard(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
            data = video?.let { toCardData(it) },
            onClick = onItemClick,
        )
    }

}
