package app.comic

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import app.comic.domain.ChapterItem
import app.comic.model.ReadPosition
import app.util.showToast
import com.paulkman.nova.core.logging.NovaLogger
import data.Comic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** Logger of the reader's list handling. */
internal val logger = NovaLogger("ComicReader")

/**
 * The reader view model's lazily made state holders, by [kind]: 0 the chapter list, 1 the saved
 * read position, 2 the page list, 3 the loaded comic, 4 the id of the chapter at the top of the list.
 */
class ComicReaderFlowFactory(val viewModel: ComicReaderViewModel, val kind: Int) : () -> Any? {
    // Kind 2 hands back the existing uiState. Every other kind makes a new flow on each call, so
    // callers must keep the one they get.
    override fun invoke(): Any? = when (kind) {
        0 -> MutableStateFlow(emptyList<ChapterItem>())
        1 -> MutableStateFlow<ReadPosition?>(null)
        2 -> viewModel.uiState
        3 -> MutableStateFlow<Comic?>(null)
        else -> MutableStateFlow<String?>(null)
    }
}

/**
 * Combines the chapter list with the current chapter id: kind 2 gives the current chapter, kind 0
 * its place as "n/total", kind 1 the number of chapters left after it.
 */
class ChapterFlowTransform(val arity: Int, val kind: Int, completion: Any?) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(chapters: Any?, chapterId: Any?): Any? {
        val list = (chapters as List<*>).filterIsInstance<ChapterItem>()
        // The index is -1 when the id is null or not in the list. Every kind then returns null.
        val index = list.indexOfFirst { it.id == chapterId }
        return when (kind) {
            2 -> list.getOrNull(index)
            // For example, with the chapter at index 2 of 10, kind 0 gives "3/10" and kind 1 gives
            // 10 - 2 - 1 = 7.
            0 -> if (index < 0) null else "${index + 1}/${list.size}"
            else -> if (index < 0) null else list.size - index - 1
        }
    }
}

/** Forgets the comic's last read position (the reader menu's clear action). */
class ComicReaderAction(val viewModel: ComicReaderViewModel, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.clearReadPosition()
}

/** Shows a load failure as a toast; [kind] names what failed: 2 the reading log, 3 the bookmarks, 5 the comic list. */
class ContextAction(val context: Context, val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val what = when (kind) {
            2 -> "閱讀紀錄"
            3 -> "書籤"
            else -> "漫畫列表"
        }
        showToast(context, "讀取${what}失敗(${error.message})")
    }
}

/** Opens the bottom sheet. */
@OptIn(ExperimentalMaterialApi::class)
class ComicBottomSheetFirst(val sheetState: ModalBottomSheetState, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sheetState.show()
}

/** Closes the bottom sheet. */
@OptIn(ExperimentalMaterialApi::class)
class ComicBottomSheetSecond(val sheetState: ModalBottomSheetState, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sheetState.hide()
}
