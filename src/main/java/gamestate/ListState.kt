package gamestate

/** Which games a game list shows: its [title], and the server's games by [query] or those played on this device ([history]). */
data class ListState(val title: String, val query: Map<String, Any?> = emptyMap(), val history: Boolean = false)
