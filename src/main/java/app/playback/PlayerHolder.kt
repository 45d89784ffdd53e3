package app.playback

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The video screen's player for the life of the screen: one ExoPlayer, the StyledPlayerView showing it
 * (built on the application context, so it outlives activity restarts) and the playback position.
 */
class PlayerHolder(context: Context) : ViewModel() {
    /**
     * Created once per holder and released only in onCleared, so it survives recomposition.
     */
    val player: ExoPlayer = ExoPlayer.Builder(context).build()
    /**
     * The view is bound to this player once. onCleared unbinds it.
     */
    val playerView = StyledPlayerView(context).also { it.player = player }

    /** The last stored position in milliseconds; playback starts again from it. */
    val positionFlow = MutableStateFlow(0L)
    private var url: String? = null

    /** Plays [url] from the stored position; the address already playing is left alone. */
    fun play(url: String) {
        // An empty address is ignored. The address already set is not reloaded, so repeated calls
        // from recomposition don't restart playback.
        if (url.isEmpty() || url == this.url) return
        this.url = url
        // Starts at the stored position: a positionFlow of 90_000 starts playback at 1:30.
        player.setMediaItem(MediaItem.fromUri(url), positionFlow.value)
        player.prepare()
        player.playWhenReady = true
    }

    override fun onCleared() {
        // Unbind the view before release, so it never holds a released player.
        playerView.player = null
        player.release()
    }
}
