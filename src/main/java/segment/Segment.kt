package segment

/** One segment of a segmented filter bar. */
data class Segment(val id: String)
