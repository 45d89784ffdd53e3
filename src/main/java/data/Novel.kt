package data

import kotlinx.serialization.Serializable

/** A novel as the server lists it; its [chapters] (with their text) come with the single novel. */
@Serializable
data class Novel(
    val id: String,
    val title: String = "",
    val cover: String = "",
    val author: String = "",
    val tags: List<String> = emptyList(),
    val views: Long = 0,
    val finished: Boolean = false,
    val updatedAt: String = "",
    val chapters: List<NovelChapter> = emptyList(),
)

/** A chapter of a novel; fetched alone, also its [index] and its neighbours' ids. */
@Serializable
data class NovelChapter(
    val id: String,
    val title: String = "",
    val text: String = "",
    val index: Int = 0,
    val previous: String? = null,
    val next: String? = null,
)

/** A short video as the server lists it. */
@Serializable
data class ShortVideo(
    val id: String,
    val title: String = "",
    val cover: String = "",
    val playUrl: String = "",
    val group: String = "",
    val uploader: String = "",
    val likes: Long = 0,
)
