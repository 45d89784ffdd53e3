package viewmodel

import androidx.compose.runtime.mutableStateOf
import app.ui.component.BaseViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A pull-to-refresh list: the items [source] gives, and whether a refresh is running. */
class ListViewModel(private val source: suspend () -> List<Any>) : BaseViewModel() {
    val items = mutableStateOf<List<Any>>(emptyList())
    val refreshing = mutableStateOf(false)

    suspend fun refresh() {
        // Set before the call and cleared in finally, so a throwing source still ends the refresh,
        // and items keep their old value.
        refreshing.value = true
        try {
            items.value = source()
        } finally {
            refreshing.value = false
        }
    }
}

/** Reloads the items of [viewModel] (DispatchLambda kind 16). */
@Suppress("UNUSED_PARAMETER")
fun ListRefreshTask(viewModel: ListViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.refresh() }
