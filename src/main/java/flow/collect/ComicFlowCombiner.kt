package flow.collect

import app.comic.model.ReadPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * One step over the comic reader's flows, by [kind]: 16 the current chapter id as it changes, 22
 * the saved read position once there is one, 17 only its changes of chapter or page, 18 whether a
 * position is saved.
 */
class ComicFlowCombiner(val flow: Flow<*>, val kind: Int) : Flow<Any?> {
    /**
     * Each collector gets a fresh chain over the same source; any kind other than 16, 22 and 17
     * maps to presence.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = when (kind) {
        16 -> flow.filterNotNull().distinctUntilChanged()
        22 -> flow.filterNotNull()
        // A value that is not a position never equals another here, so nulls always pass through.
        17 -> flow.distinctUntilChanged { a, b ->
            a is ReadPosition && b is ReadPosition && a.chapterId == b.chapterId && a.index == b.index
        }
        else -> flow.map { it != null }
    }.collect(collector)
}
