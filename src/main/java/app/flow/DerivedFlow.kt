package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/** A flow made from [source] by the transform of [kind]; kind 12 (a page state) passes on each change of page. */
class DerivedFlow<T>(private val source: Flow<T>, private val kind: Int) : Flow<T> {
    /**
     * kind is not read, so every kind drops consecutive equal values: pages 1, 1, 2, 2, 1 pass as
     * 1, 2, 1.
     */
    override suspend fun collect(collector: FlowCollector<T>) = source.distinctUntilChanged().collect(collector)
}
