/*
 * Draws one comic cover inside a horizontal pager. invoke hands ComicCover two modifiers built
 * from the same PagerState and page: the first is full width and also gets a 39 dp value scaled
 * through Dimensions, the second gets neither. It also passes the comic and the stored title.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import comics.ComicCover
import data.Comic
import dimens.Dimensions

class ComicPagerCellLambda(
    private val comicTitle: String,
    private val onItemClick: Action
) {
    @Composable
    operator fun invoke(
        pagerState: PagerState,
        page: PageModel,
        comic: Comic
    ) {
        // The click wrapper is remembered with onItemClick as its key, so recompositions reuse one
        // instance until the action itself changes.
        ComicCover(
            PagerModifiers.pagerPageWithOffset(
                Modifier.fillMaxWidth(),
                pagerState,
                page,
                Dimensions.scaled(39.dp)
            ),
            PagerModifiers.pagerPage(Modifier, pagerState, page),
            comic,
            comicTitle,
            true,
            remember(onItemClick) { ItemClickLambda(onItemClick, 4) }
        )
    }
}
