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
)
