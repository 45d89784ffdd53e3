@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.component

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.compose
import androidx.compose.foundation.layout.offset

/**
 * The pull-to-refresh spinner, lowered as its restart lambda calls it: material's indicator for
 * [state], [offset] dp below the top of [modifier] (a plain Modifier when bit 0 of [default] is set).
 */
fun PullRefreshIndicator(
    modifier: Modifier,
    refreshing: Boolean,
    offset: Float,
    state: PullRefreshState,
    default: Int,
    composer: Composer,
    changed: Int,
) {
    // If bit 0 of default is set, modifier is replaced by a plain Modifier. The dp offset is added
    // in both cases.
    val placed = (if (default and 1 != 0) Modifier else modifier).offset(y = offset.dp)
    // refreshing and state go to material's indicator as given; only its placement is set here.
    composer.compose { androidx.compose.material.pullrefresh.PullRefreshIndicator(refreshing, state, placed) }
}
