package data

import kotlinx.serialization.Serializable

/** A comic as the server lists it; its [chapters] come with the single comic. */
@Serializable
data class Comic(
    val id: String,
    val title: String = "",
    val cover: String = "",
    val author: String = "",
    val tags: List<String> = emptyList(),
    val views: Long = 0,
    val finished: Boolean = false,
    val updatedAt: String = "",
    val category: String = "",
    val region: String = "",
    /** 0 free, 1 VIP, 2 paid. */
    val paymentType: Int = 0,
    val chapters: List<ComicChapter> = emptyList(),
)

/**
 * A chapter of a comic: in the comic's list its [pages] count; fetched alone, also its [index] in the
 * list, its neighbours' ids and its page [images].
 */
@Serializable
data class ComicChapter(
    val id: String,
    val title: String = "",
    val pages: Int = 0,
    val index: Int = 0,
    val previous: String? = null,
    val next: String? = null,
    val images: List<String> = emptyList(),
)

/** The values the comic list can be filtered by, as the comics hold them. */
@Serializable
data class ComicFilters(
    val tags: List<String> = emptyList(),
    val categories: List<String> = emptyList(),
    val regions: List<String> = emptyList(),
)
