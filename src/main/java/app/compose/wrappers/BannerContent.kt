/*
 * Declares a composable callback that renders one lazy-grid cell for a given index.
 */
package app.compose.wrappers

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

fun interface BannerContent {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int)
}
