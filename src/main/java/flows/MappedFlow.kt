package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** [source]'s lists as at most [limit] distinct strings, newest first as the source orders them. */
class MappedFlow(source: Flow<*>, limit: Int) : Flow<List<String>> by source.map({ list ->
    (list as List<*>).map(Any?::toString).distinct().take(limit)
})
