package emitter

import kotlinx.coroutines.flow.FlowCollector

/** A collector the account screens hand values to. */
interface FlowEmitter : FlowCollector<Any?>
