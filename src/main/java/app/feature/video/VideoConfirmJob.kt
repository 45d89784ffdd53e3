package app.feature.video

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import app.ui.callbacks.ContextCallback
import app.video.VideoViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** What the video screen sends its view model about a video. */
enum class VideoAction { AddLike }

/** Where the hearts of double-tap likes fly from, one per tap. */
class LikeAnimationState {
    /**
     * Holds one offset per tap. The list is read-only, so adding a heart means assigning a new
     * list, and that assignment is what recomposes readers.
     */
    val likeOffsets = mutableStateOf<List<Offset>>(emptyList())
}

/** Runs the confirmed action on the video [videoId]; its message goes to [callback] (WrapperCallback kind 6). */
@Suppress("UNUSED_PARAMETER")
fun VideoConfirmJob(viewModel: VideoViewModel, videoId: String, callback: ContextCallback, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { callback(viewModel.confirm(videoId)) }
