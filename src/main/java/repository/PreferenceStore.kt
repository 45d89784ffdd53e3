/*
 * Wraps a preferences DataStore with typed reads and writes: observe maps each key to its value
 * and skips repeats, get takes the current value once, and set writes or removes a key in one
 * edit.
 */
package repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The app's preferences, kept by DataStore in the file "settings" (datastore/settings.preferences_pb). */
class PreferenceStore(private val dataStore: DataStore<Preferences>) {

    fun <T> observe(key: Preferences.Key<T>): Flow<T?> = dataStore.data.map { it[key] }.distinctUntilChanged()

    /**
     * A missing key reads as default, e.g. observe(key, 10) emits 10 until a value is stored.
     */
    fun <T : Any> observe(key: Preferences.Key<T>, default: T): Flow<T> = observe(key).map { it ?: default }

    suspend fun <T> get(key: Preferences.Key<T>): T? = observe(key).first()

    /** Stores [value] under [key]; null removes it. */
    suspend fun <T> set(key: Preferences.Key<T>, value: T?) {
        dataStore.edit { if (value == null) it.remove(key) else it[key] = value }
    }
}
