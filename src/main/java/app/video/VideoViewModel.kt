package app.video

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.DataSource
import app.speed.data.NetworkClient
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
import videolist.VideoListViewModel

/**
 * The video screen's state: the video of the "id" extra, shown with the "cover-url" extra until the
 * server answers; a failed load asks for the error boundary.
 */
class VideoViewModel(handle: SavedStateHandle, private val videos: DataSource<VideoItem>, context: Context) : BaseViewModel() {
    private val id: String = checkNotNull(handle["id"]) { "no video id" }
    private val state = MutableStateFlow(VideoItem(id, cover = handle["cover-url"] ?: ""))

    fun uiState(): StateFlow<VideoItem> = state

    /** The title of the bar over the player, once the video is known. */
    val playerState = mutableStateOf<String?>(null)
    val showErrorBoundary = mutableStateOf(false)

    /** Whether the screen is dark: the system's night mode. */
    val darkModeFlow = lazy {
        flowOf(context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
    }

    init {
        retry()
    }

    /** Loads the video again, hiding the error boundary meanwhile. */
    fun retry() {
        showErrorBoundary.value = false
        viewModelScope.launch {
            try {
                val video = videos.item(id)
                state.value = video
                playerState.value = video.title
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.error("video $id: ${e.message}")
                showErrorBoundary.value = true
            }
        }
    }
}

/** The server's long videos. */
fun videoSource(client: NetworkClient) = DataSource<VideoItem>(client, "/api/videos")

val videoModule = module {
    viewModel { VideoViewModel(get(), videoSource(get()), androidContext()) }
    viewModel { VideoListViewModel(get(), videoSource(get())) }
}
