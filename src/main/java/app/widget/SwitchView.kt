/*
 * A SwitchCompat whose on/off state is kept in a preferences DataStore. load reads the stored
 * value for key, and only after that adds a listener that writes each later toggle back.
 */
package app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.nova.dispatch.DataStoreDelegate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private val Context.switches by DataStoreDelegate("switches")

/** An on/off setting kept in the "switches" preferences under [key]: load shows it, a toggle saves it. */
class SwitchView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : SwitchCompat(context, attrs, defStyleAttr) {
    // Must be set before load, because load builds the preference key from it.
    var key: String = "switch"

    suspend fun load(context: Context) {
        val preference = booleanPreferencesKey(key)
        // Reads the first snapshot only; a key that was never stored shows as off. The state is
        // set before the listener exists, so loading it writes nothing back.
        isChecked = context.switches.data.first()[preference] ?: false
        // The write runs in the view tree's lifecycle scope; a view with no lifecycle owner does
        // not save the toggle.
        setOnCheckedChangeListener { _, on ->
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch { context.switches.edit { it[preference] = on } }
        }
    }
}
