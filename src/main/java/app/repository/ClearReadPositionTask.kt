package app.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the saved read position of [comicId] (run through withContext on the IO dispatcher). The
 * third argument stands where the compiled lambda took its continuation; it is not used.
 */
class ClearReadPositionTask(
    private val dao: ComicReadPositionDao,
    private val comicId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The delete blocks the thread, which is why the caller runs it on the IO dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) = dao.clear(comicId)
}
