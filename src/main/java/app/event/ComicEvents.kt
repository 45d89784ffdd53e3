package app.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Something that happened on a comic screen, and when. */
data class ComicEvent(val name: String, val time: Long = System.currentTimeMillis())

object ComicEventFactory {
    /** The event of a user starting to read. */
    fun create() = ComicEvent("read")
}

/** The comic screens' events, for whoever follows [events]. */
class ComicEventQueue {
    private val queue = MutableSharedFlow<ComicEvent>(extraBufferCapacity = 64)
    val events = queue.asSharedFlow()

    fun post(event: ComicEvent) {
        queue.tryEmit(event)
    }
}
