/*
 * Makes a single scroll adjustment once a tracked target passes a start offset, then cancels its
 * own scope.
 */
package app.comic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job

class ScrollPositionCollector(
    val startOffset: Long,
    val listState: LazyListState,
    val scope: CoroutineScope,
    val scrollTarget: MutableLongState
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Emitted values are ignored and only scrollTarget is compared: with start 100, a target
        // of 101 scrolls and 100 doesn't. Cancelling the job stops any further emissions.
        if (scrollTarget.longValue > startOffset) {
            val index = listState.firstVisibleItemIndex
            listState.animateScrollToItem(index, -300)
            scope.coroutineContext.job.cancel()
        }
    }
}
