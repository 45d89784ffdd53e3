package app.navigation

import android.net.Uri
import app.videolist.VideoItem

/** The route of a player opened on a video with a playlist (WrapperCallback kind 2); no destination of the graph takes it yet. */
object PlayerRoutes {
    /**
     * The builder percent-encodes the values. An empty playlist still adds the parameter, empty.
     */
    fun playerRoute(video: VideoItem, playlist: List<VideoItem>): String = Uri.Builder().path("/player")
        .appendQueryParameter("video", video.id)
        .appendQueryParameter("playlist", playlist.joinToString(",") { it.id })
        .build().toString()
}
