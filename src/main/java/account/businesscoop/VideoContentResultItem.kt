package account.businesscoop

import ui.video.ContextResultHolder
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.video.ComicItem
import video.VideoCard

/**
 * Builds the grid cell renderer; the item index is ignored, and each item is drawn as a card.
 */
fun VideoContentResultItem(
    content: ContextResultHolder,
): @Composable LazyGridItemScope.(item: ComicItem, index: Int) -> Unit =
    { item, _ ->
        VideoCard(
            modifier = Modifier.fillMaxWidth(),
            entry = item,
            content = content,
        )
    }
