package app.viewmodel

import app.videolist.VideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import repository.VideoRepository
import kotlin.coroutines.Continuation

/** The flow [MainViewModel.presenter] shows: the search history. */
class MainFlowFactory(private val viewModel: MainViewModel, private val kind: Int) : () -> Flow<List<String>> {
    override fun invoke() = viewModel.cacheRepository.history
}

/** Follows the history: loading until its first list, then empty or not; a failure sets the error state. */
class MainStartCoroutine(private val viewModel: MainViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The screen shows loading until the first list arrives. Each later list only updates
        // whether the history is empty.
        viewModel.loadingState.value = true
        try {
            viewModel.presenter.collect {
                viewModel.emptyState.value = it.isEmpty()
                viewModel.loadingState.value = false
            }
        } catch (e: Exception) {
            // Loading is also cleared on failure, so the error state never shows under a spinner.
            viewModel.errorState.value = true
            viewModel.loadingState.value = false
        }
    }
}

/** Edits of the search box. */
class SearchActions(private val viewModel: SearchViewModel) {
    /** The typed keyword; the history shows while the box is empty. */
    fun onKeywordChange(keyword: String) = viewModel.searchState.update { it.copy(keyword = keyword, showHistory = keyword.isEmpty()) }
}

/** A first page of the server's videos, and the message of a failed load. */
class ContentViewModel(val repository: VideoRepository) : app.ui.component.BaseViewModel() {
    val videos = MutableStateFlow<List<VideoItem>>(emptyList())
    /**
     * This stays null while no load has failed.
     */
    val failure = MutableStateFlow<String?>(null)
}

/** Loads [ContentViewModel.videos]. */
class ContentLoadCoroutine(private val viewModel: ContentViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This asks load for (0, 20). A failure keeps the current list and stores the message, or
        // the exception's text when it has none.
        runCatching { viewModel.repository.load(0, 20).items }
            .onSuccess { viewModel.videos.value = it }
            .onFailure { viewModel.failure.value = it.message ?: it.toString() }
    }
}

/** Hands each load failure's message to [holder]. */
class ContentHolderCoroutine(
    private val viewModel: ContentViewModel,
    private val holder: (Any?) -> Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null means no failure yet, so nothing reaches holder until a load fails. A StateFlow
        // drops equal values, so the same message twice in a row reaches holder once.
        viewModel.failure.filterNotNull().collect { holder(it) }
    }
}
