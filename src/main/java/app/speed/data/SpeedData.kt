package app.speed.data

import repository.PreferenceStore

/** The server lines the speed test tries. */
class SpeedSource(private val client: NetworkClient)

/** The lines in the order the last speed test ranked them, kept in preferences. */
class PriorityCache(private val store: PreferenceStore)

/** The connection settings, kept in preferences. */
class Preferences(private val store: PreferenceStore)
