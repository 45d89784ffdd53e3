package discover

import kotlinx.serialization.Serializable

/** The discover results: [title], the videos whose [filter] field (app.config.FilterKey) holds [pageKey], sorted by [option]. */
@Serializable
data class DiscoverResultRoute(
    val title: String? = null,
    val filter: String? = null,
    val pageKey: String? = null,
    val option: String? = null,
)
