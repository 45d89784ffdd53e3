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
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Pull-refresh is experimental in Material, hence the opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BoxScope.MyProfileContent(
    contentPadding: PaddingValues,
    pullRefreshState: PullRefreshState,
    viewModel: MyProfileViewModel,
    refreshingState: State<Boolean>,
) {
    // The pull gesture is attached to the Box, not the list, so the indicator is laid over the
    // list; refreshingState only drives the spinner and the refresh itself comes from
    // pullRefreshState.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .nestedScroll(object : androidx.compose.ui.input.nestedscroll.NestedScrollConnection {
            override fun onPostScroll(consumed: androidx.compose.ui.geometry.Offset, available: androidx.compose.ui.geometry.Offset, source: androidx.compose.ui.input.nestedscroll.NestedScrollSource) = androidx.compose.ui.geometry.Offset.Zero.also { println("DBG outer post $consumed $available $source ${pullRefreshState.progress}") }
            override suspend fun onPreFling(available: androidx.compose.ui.unit.Velocity) = androidx.compose.ui.unit.Velocity.Zero.also { println("DBG outer prefling $available ${pullRefreshState.progress}") }
        })
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize().nestedScroll(object : androidx.compose.ui.input.nestedscroll.NestedScrollConnection {
            override fun onPreScroll(available: androidx.compose.ui.geometry.Offset, source: androidx.compose.ui.input.nestedscroll.NestedScrollSource) = androidx.compose.ui.geometry.Offset.Zero.also { println("DBG pre $available $source") }
            override fun onPostScroll(consumed: androidx.compose.ui.geometry.Offset, available: androidx.compose.ui.geometry.Offset, source: androidx.compose.ui.input.nestedscroll.NestedScrollSource) = androidx.compose.ui.geometry.Offset.Zero.also { println("DBG post $consumed $available $source") }
        }).pointerInput(Unit) { awaitPointerEventScope { while (true) { val e = awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Initial); println("DBG ptr ${e.type} ${e.changes.map { it.position }}") } } }) {
            // The view model adds the rows itself into this LazyColumn's scope.
            viewModel.content(
                lazyListScope = this
            )
        }
        PullRefreshIndicator(
            refreshing = refreshingState.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
