/*
 * Captures every argument PagingGrid needs in one object so the grid can be composed later through
 * invoke. The content is kept as a ComposableLambda and adapted into the item callback PagingGrid
 * expects.
 */
package app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

class PagingGridLambda(
        private val modifier: Modifier,
        private val itemModifier: Modifier,
        private val contentPadding: PaddingValues,
        private val pagingItems: LazyPagingItems<Any>,
        private val columns: GridCells.Fixed,
        private val horizontalArrangement: Arrangement.Horizontal,
        private val verticalArrangement: Arrangement.Vertical,
        private val content: ComposableLambda,
        private val changedFlags: Int
) {
        /**
         * Must be called from within a composition, because it composes PagingGrid directly and
         * reads currentComposer.
         */
        @Composable
        operator fun invoke() {
                // The adapter passes on the receiver, item and index, plus the current composer
                // and a change mask of 0. A mask of 0 gives the runtime no hints about which
                // arguments are unchanged.
                PagingGrid(
                        modifier = modifier,
                        itemModifier = itemModifier,
                        contentPadding = contentPadding,
                        pagingItems = pagingItems,
                        columns = columns,
                        horizontalArrangement = horizontalArrangement,
                        verticalArrangement = verticalArrangement,
                        content = { item, index -> content(this, item, index, currentComposer, 0) }
                )
        }
}
