/*
 * Lays out a profile screen as a full-size box that applies the content padding and
 * pull-to-refresh gesture handling. The box holds a LazyColumn whose rows are emitted by the view
 * model itself, with the refresh indicator overlaid at the top centre.
 */
package account.businesscoop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BoxScope.MyProfileContent(
    contentPadding: PaddingValues,
    pullRefreshState: PullRefreshState,
    viewModel: MyProfileViewModel,
    refreshingState: State<Boolean>,
) {
    // pullRefresh sits on the enclosing Box, so drags from the LazyColumn inside reach the refresh
    // state through nested scrolling.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The view model adds rows straight into this LazyListScope, so the list's contents
            // are decided outside this composable.
            viewModel.content(
                lazyListScope = this
            )
        }
        // Declared after the list so it draws on top of it; it reads refreshingState.value here,
        // so it updates whenever refreshing toggles.
        PullRefreshIndicator(
            refreshing = refreshingState.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
