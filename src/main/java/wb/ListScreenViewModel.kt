package wb

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** A list screen with an edit mode and a filter panel; [reload] fetches its items again through [load]. */
class ListScreenViewModel(private val load: suspend () -> List<Any>) : ViewModel() {
    val items = mutableStateOf<List<Any>>(emptyList())
    val editMode = mutableStateOf(false)
    val filterPanelOpen = mutableStateOf(false)

    fun reload() {
        // Each call launches its own load without cancelling earlier ones, so the last to finish
        // sets items.
        viewModelScope.launch { items.value = load() }
    }
}
