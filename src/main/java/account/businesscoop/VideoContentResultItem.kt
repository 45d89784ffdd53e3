package account.businesscoop

import ui.video.ContextResultHolder
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mapping.getEntry
import app.config.ComicViewModel
import video.VideoCard

/**
 * Builds the grid cell renderer; the item index is ignored, and each item is mapped to its entry
 * before being drawn as a card.
 */
fun VideoContentResultItem(
    content: ContextResultHolder,
): @Composable LazyGridItemScope.(item: ComicViewModel, index: Int) -> Unit =
    { item, _ ->
        val manga = item.getEntry()
        VideoCard(
            modifier = Modifier.fillMaxWidth(),
            entry = manga,
            content = content,
        )
    }
