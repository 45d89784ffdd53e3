package config

/** An actor of the people lists; a tap opens the videos of that actor. */
data class ActorItem(val id: String?, val title: String?)

/** The key of a banner position, as a banner names the positions it stays out of. */
data class BannerPositionKey(val key: String)

/** The filter a picked segment applies. */
data class SegmentFilter(val id: String)
