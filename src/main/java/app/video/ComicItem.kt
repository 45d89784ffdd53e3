package app.video

import kotlinx.serialization.Serializable

/** A card of a CMS feed: a video, short video, comic or novel, by the section holding it. */
@Serializable
data class ComicItem(
    val id: String,
    val title: String = "",
    val cover: String? = null,
    val label: String? = null,
)
