package repository

import app.data.DataSource
import app.data.ServerJson
import app.speed.data.NetworkClient
import app.videolist.VideoItem

/** The server's long videos: the list the video pages page through (QueryPagingSource), and one video. */
class VideoRepository(client: NetworkClient) :
    DataSource<VideoItem>(client, "/api/videos", { ServerJson.decodeFromJsonElement(VideoItem.serializer(), it) }) {

    // One video by its id, read through the same source and decoder as the paged list.
    suspend fun getVideo(id: String): VideoItem = item(id)
}
