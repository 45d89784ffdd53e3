package viewmodel

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import app.ui.component.BaseViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** A category of a category list. */
data class Category(val id: String, val title: String)

/**
 * A category list: the categories [source] gives, the selected one, whether the selection changed
 * since the list last showed it, and the list's scroll offset.
 */
class CategoryViewModel(private val source: suspend () -> List<Category>) : BaseViewModel() {
    val categories = mutableStateOf<List<Category>>(emptyList())
    val selectedCategory = mutableStateOf<Category?>(null)
    val categoryChanged = MutableStateFlow(false)
    val scrollOffset = mutableFloatStateOf(0f)

    suspend fun load() {
        // If source throws, the exception reaches the caller and categories keep their old value.
        categories.value = source()
        // An existing selection is kept even if the new list lacks it; an empty list leaves it
        // null.
        if (selectedCategory.value == null) selectedCategory.value = categories.value.firstOrNull()
    }
}

/** Loads the categories of [viewModel] (DispatchLambda kind 19). */
@Suppress("UNUSED_PARAMETER")
fun CategoryLoadTask(viewModel: CategoryViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.load() }
