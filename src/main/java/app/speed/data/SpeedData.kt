package app.speed.data

import androidx.datastore.preferences.core.stringPreferencesKey
import app.repository.AppConfigRepository
import kotlinx.coroutines.runBlocking
import repository.PreferenceStore

/** The server lines the speed test tries: the app config's in priority order, else the configured address. */
class SpeedSource(private val client: NetworkClient, private val config: AppConfigRepository) {
    /**
     * An empty config list falls back to baseUrl, so lines() never returns an empty list.
     */
    suspend fun lines(): List<String> = config.get().lines.ifEmpty { listOf(client.baseUrl) }
}

/** The line that last worked, kept in preferences. */
class PriorityCache(private val store: PreferenceStore) {
    /**
     * Each read and write blocks the calling thread until the store is done.
     */
    var lastLine: String?
        get() = runBlocking { store.get(LAST_LINE) }
        set(value) = runBlocking { store.set(LAST_LINE, value) }

    private companion object {
        val LAST_LINE = stringPreferencesKey("speed.last_line")
    }
}

/** The connection settings, kept in preferences: [manualLine] is the line the user picked, null for automatic. */
class Preferences(private val store: PreferenceStore) {
    /**
     * Each read and write blocks the calling thread until the store is done.
     */
    var manualLine: String?
        get() = runBlocking { store.get(MANUAL_LINE) }
        set(value) = runBlocking { store.set(MANUAL_LINE, value) }

    private companion object {
        val MANUAL_LINE = stringPreferencesKey("speed.manual_line")
    }
}
