package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.data.DataSource
import kotlinx.coroutines.CancellationException
import query.ComicPageState

/**
 * Pages [repository] with [query] as its filter and sort parameters; a page's key is the offset of its
 * first item, and a refresh starts again from the top.
 */
open class QueryPagingSource<T : Any>(
    private val repository: DataSource<T>,
    private val query: Map<String, Any?>,
) : PagingSource<Int, T>() {

    /** The list a video-list page state asks for: its filters and sort as server parameters. */
    constructor(repository: DataSource<T>, state: ComicPageState) : this(repository, state.toQuery())

    /** Called with the list's total after each page. */
    protected open fun onLoaded(total: Int) = Unit

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = try {
        // A null key is the first load; prevKey is always null, so nothing is ever prepended.
        val offset = params.key ?: 0
        val page = repository.load(offset, params.loadSize, query)
        onLoaded(page.total)
        val end = offset + page.items.size
        // Stops on an empty page or once the offset reaches the total; for example, offset 20 with
        // 20 items of 55 gives next key 40, and offset 40 with 15 items gives null.
        LoadResult.Page(page.items, null, if (page.items.isNotEmpty() && end < page.total) end else null)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the paging job stops instead of showing an error.
        throw e
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    /**
     * With no refresh key, a refresh always reloads from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}

/** A [QueryPagingSource] that tells [listener] the list's total after each page it loads. */
class ListenerPagingSource<T : Any>(
    repository: DataSource<T>,
    state: ComicPageState,
    private val listener: (Int) -> Any?,
) : QueryPagingSource<T>(repository, state) {
    override fun onLoaded(total: Int) {
        listener(total)
    }
}
