package ui.video

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import q9.GridItemModel

// Gives every grid item the same span of previewIndex columns.
internal class PreviewSwitcher(private val previewIndex: Int = 6) :
    (LazyGridItemSpanScope, GridItemModel) -> GridItemSpan {

    /**
     * Scope and item are ignored. With the default of 6, each item fills a whole row of a
     * six-column grid.
     */
    override fun invoke(scope: LazyGridItemSpanScope, item: GridItemModel): GridItemSpan {
        return GridItemSpan(previewIndex)
    }
}
