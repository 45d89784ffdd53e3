package app.nova.dispatch

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A preferences DataStore named [name], one instance per process, as a Context property
 * (`val Context.settings by DataStoreDelegate("settings")`); its file comes from DispatchLambda kind 0.
 */
class DataStoreDelegate(val name: String) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile lets the unlocked first read see an instance another thread has published.
     */
    @Volatile
    private var instance: DataStore<Preferences>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
        instance ?: synchronized(this) {
            // The second read inside the lock stops two threads from creating two stores for one
            // file.
            instance ?: PreferenceDataStoreFactory.create {
                // The application context keeps the store from holding the context that first read
                // it.
                DispatchLambda(0, thisRef.applicationContext, this).invoke() as File
            }.also { instance = it }
        }
}
