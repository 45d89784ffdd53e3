package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

/** [app.ui.component.PagingGrid] under the names the "my videos" grids call ([disableClickRipple] is the item modifier). */
@Composable
fun <T : Any> PagingGrid(
    modifier: Modifier,
    disableClickRipple: Modifier,
    contentPadding: PaddingValues,
    items: LazyPagingItems<T>,
    gridCell: GridCells,
    horizontalArrangement: Arrangement.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    item: @Composable LazyGridItemScope.(T, Int) -> Unit,
) = app.ui.component.PagingGrid(modifier, disableClickRipple, contentPadding, items, gridCell, horizontalArrangement, verticalArrangement, item)
