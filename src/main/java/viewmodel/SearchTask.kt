package viewmodel

import app.viewmodel.MainViewModel
import app.viewmodel.SearchViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import state.SearchState

/** Puts a searched keyword in the search box of [viewModel]; kind 1 shows the history under an empty one. */
class SearchAction(private val viewModel: SearchViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(keyword: String) {
        // The history shows only for kind 1 with an empty keyword; any other kind never shows it.
        viewModel.searchState.value = SearchState(keyword, kind == 1 && keyword.isEmpty())
    }
}

/** Searches [keyword]: the main view model shows loading meanwhile, then [action] takes the keyword. */
@Suppress("UNUSED_PARAMETER")
fun SearchTask(
    action: SearchAction,
    viewModel: MainViewModel,
    keyword: String,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    viewModel.loadingState.value = true
    action(keyword)
    viewModel.loadingState.value = false
}
