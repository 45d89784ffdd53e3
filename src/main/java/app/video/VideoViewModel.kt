package app.video

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.comic.domain.HistoryRepository
import app.feature.video.VideoAction
import app.ui.component.BaseViewModel
import app.videolist.VideoItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.UserRepository
import repository.VideoRepository
import videolist.VideoListViewModel

/**
 * The video screen's state: the video of the "id" extra, shown with the "cover-url" extra until the
 * server answers (then kept in the watch history); a failed load asks for the error boundary.
 */
class VideoViewModel(
    handle: SavedStateHandle,
    private val videos: VideoRepository,
    private val users: UserRepository,
    private val history: HistoryRepository,
    context: Context,
) : BaseViewModel() {
    /**
     * Creation fails when the screen was opened without an id.
     */
    private val id: String = checkNotNull(handle["id"]) { "no video id" }
    /**
     * Until the server answers, the state holds only the id and the passed cover, or an empty
     * cover when none was passed.
     */
    private val state = MutableStateFlow(VideoItem(id, cover = handle["cover-url"] ?: ""))

    fun uiState(): StateFlow<VideoItem> = state

    /** The title of the bar over the player, once the video is known. */
    val playerState = mutableStateOf<String?>(null)
    val showErrorBoundary = mutableStateOf(false)

    /** Whether the screen is dark: the system's night mode. */
    val darkModeFlow = lazy {
        // The flow holds the single value read when the lazy is first used.
        flowOf(context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
    }

    init {
        // Loading starts as soon as the view model exists.
        retry()
    }

    /** Loads the video again, hiding the error boundary meanwhile. */
    fun retry() {
        showErrorBoundary.value = false
        viewModelScope.launch {
            try {
                val video = videos.getVideo(id)
                state.value = video
                playerState.value = video.title
                // A failure to record history is swallowed, so it never raises the error boundary.
                runCatching { history.record("videos", id, video) }
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so leaving the screen stops the load instead of
                // showing the error boundary.
                throw e
            } catch (e: Exception) {
                logger.error("video $id: ${e.message}")
                showErrorBoundary.value = true
            }
        }
    }

    /** Sends the user's [action] on the video [id]: a like goes to the user's "like" list. */
    fun sendAction(id: String, action: VideoAction) {
        viewModelScope.launch {
            try {
                when (action) {
                    VideoAction.AddLike -> users.addTo("like", "videos", id)
                }
                // The like count rises locally only after the server call succeeds, and only while
                // the state still holds that video.
                if (state.value.id == id) state.value = state.value.let { it.copy(likes = it.likes + 1) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.error("$action $id: ${e.message}")
            }
        }
    }

    /** Adds the video [videoId] to the user's favourites once the user confirmed it; the message tells how it went. */
    suspend fun confirm(videoId: String): String = try {
        users.addTo("favorite", "videos", videoId)
        "已加入收藏"
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // When the exception carries no message, a fixed text is used.
        e.message ?: "收藏失敗"
    }
}

val videoModule = module {
    // Koin resolves the handle and the repositories by type. androidContext() is the application
    // context.
    viewModel { VideoViewModel(get(), get(), get(), get(), androidContext()) }
    viewModel { VideoListViewModel(get(), get(), get()) }
}
