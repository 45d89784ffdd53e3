/*
 * Turns a pager state read into a snapshot flow, which emits only when the read value differs from
 * the previous one. It passes each emission to PageChangeCollector together with the page index,
 * the page list, the receiver scope and the shared current-page state. invoke suspends until
 * collection ends.
 */
package app.ui.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import cms.PagerStateLambda
import kotlinx.coroutines.CoroutineScope

class PagerScrollEffect(
    private val pagerState: PagerState,
    private val pageIndex: Int,
    private val pages: List<Any?>,
    private val currentPageState: MutableState<Any?>
) {
    suspend operator fun invoke(receiver: CoroutineScope) {
        snapshotFlow(PagerStateLambda(pagerState, 2))
            .collect(PageChangeCollector(pageIndex, pages, receiver, currentPageState, 0))
    }
}
