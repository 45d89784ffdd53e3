package app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

/**
 * A vertical grid of paged items: each loaded item in [itemModifier] drawn by [content] with its
 * index; scrolling near the end makes the paging source load the next page.
 */
@Composable
fun <T : Any> PagingGrid(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    pagingItems: LazyPagingItems<T>,
    columns: GridCells,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable LazyGridItemScope.(T, Int) -> Unit,
) {
    LazyVerticalGrid(
        columns = columns,
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement,
    ) {
        // itemCount also counts placeholders for items that are not loaded yet. Keys come from the
        // paging items' own itemKey mapping.
        items(pagingItems.itemCount, key = pagingItems.itemKey()) { index ->
            val item = pagingItems[index] ?: return@items
            // The Box applies itemModifier once per cell, whatever content draws.
            androidx.compose.foundation.layout.Box(itemModifier) { content(item, index) }
        }
    }
}
