package app.videolist

import kotlinx.serialization.Serializable

/** A long video as the server lists it; [cover] and [playUrl] are absolute addresses. */
@Serializable
data class VideoItem(
    val id: String,
    val title: String = "",
    val cover: String = "",
    val playUrl: String = "",
    val duration: Long = 0,
    val views: Long = 0,
    val likes: Long = 0,
    val tags: List<String> = emptyList(),
    val description: String = "",
)
