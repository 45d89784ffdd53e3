package query

import app.config.ComicPageKey
import kotlinx.serialization.Serializable

/**
 * A list query, passed between screens as text by QueryCodec: the actors whose videos are listed,
 * the pages of a comic, a CMS section's items, a feed icon's tags, and the sort ("random" shuffles).
 */
@Serializable
data class ComicPageState(
    val actorKeys: List<ComicPageKey> = emptyList(),
    val imageUrls: List<ComicPageKey> = emptyList(),
    val sectionId: String? = null,
    val tagIds: List<String> = emptyList(),
    val sortBy: String? = null,
) {
    /** The server list parameters of this query: actors, tags, section and sort, unset ones left out. */
    fun toQuery(): Map<String, Any?> = listOfNotNull(
        actorKeys.mapNotNull { it.value }.takeIf { it.isNotEmpty() }?.let { "actors" to it.joinToString(",") },
        tagIds.takeIf { it.isNotEmpty() }?.let { "tags" to it.joinToString(",") },
        sectionId?.let { "section" to it },
        sortBy?.let { "sort" to it },
    ).toMap()
}
