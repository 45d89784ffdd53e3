package debug

import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import repository.PreferenceStore

/** Test switches for debugging (such as "test-slow-launch-anim"), kept in preferences; off unless set. */
class DebugMode(private val store: PreferenceStore) {

    /**
     * Keys get a "debug." prefix to keep switches apart from other preferences.
     */
    fun observe(key: String, default: Boolean): Flow<Boolean> = store.observe(booleanPreferencesKey("debug.$key"), default)

    /**
     * Uses the same prefix as observe, so a key set here is the one observed.
     */
    suspend fun set(key: String, on: Boolean) = store.set(booleanPreferencesKey("debug.$key"), on)
}
