package searchmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.ui.component.BaseViewModel
import app.videolist.VideoItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import people.Person
import repository.CacheRepository
import repository.PageRepository

/** The search screen's state: the typed [keyword], the search [history], and the results of the [searched] keyword. */
data class SearchUiState(
    val keyword: String = "",
    val history: List<String> = emptyList(),
    val searched: String? = null,
    val videos: Flow<PagingData<VideoItem>> = emptyFlow(),
    val actors: Flow<PagingData<Person>> = emptyFlow(),
)

/** Searches the server's videos and actors by keyword; the keywords searched are kept on the device. */
class SearchViewModel(private val cache: CacheRepository, private val pages: PageRepository) : BaseViewModel() {
    /**
     * Holds everything but the history, which comes from the cache.
     */
    private val state = MutableStateFlow(SearchUiState())
    /**
     * The cache's history always replaces the state's, so a reset state still shows it. Upstream
     * runs only while someone collects; until then the default state is shown.
     */
    val uiState: StateFlow<SearchUiState> = combine(state, cache.history) { state, history -> state.copy(history = history) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SearchUiState())

    /** The typed keyword; emptying it shows the history again. */
    fun onKeywordChange(keyword: String) = state.update { if (keyword.isEmpty()) SearchUiState() else it.copy(keyword = keyword) }

    /**
     * Trims the keyword and ignores a blank one, so "  cat " searches and shows "cat". Each search
     * builds fresh pagers cached in viewModelScope, so the results survive recomposition and tab
     * switches. It replaces the whole state, searched included.
     */
    fun search(keyword: String) {
        val query = keyword.trim()
        if (query.isEmpty()) return
        val filter = mapOf("q" to query)
        state.value = SearchUiState(
            query, searched = query,
            videos = pages.pager<VideoItem>("videos", filter).cachedIn(viewModelScope),
            actors = pages.pager<Person>("actors", filter).cachedIn(viewModelScope),
        )
        // Saved after the state changes; the history list updates through cache.history.
        viewModelScope.launch { cache.add(query) }
    }

    /**
     * Runs in viewModelScope; the list empties once cache.history emits.
     */
    fun clearHistory() = viewModelScope.launch { cache.clear() }

    /**
     * Drops this one keyword the same way.
     */
    fun deleteHistory(keyword: String) = viewModelScope.launch { cache.delete(keyword) }
}
