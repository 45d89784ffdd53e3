/*
 * Holds a comic list query and turns it into a route string for the comic list screen.
 */
package app.share

import android.net.Uri

/** A comic list query, opened as the comic list route (e.g. "猜你喜歡", comics sharing the tags). */
data class ComicShareData(
    val paymentType: Int,
    val categoryIds: String?,
    val title: String,
    val tagIds: String,
    val sortBy: String,
    val serial: Boolean?,
    val regionIds: List<String>?,
) {
    /**
     * Recomputed on each read. Every parameter is always appended, with nulls as empty strings, so
     * the route keeps one shape. For example, regionIds ["1", "2"] joins to "1,2", which the
     * builder then percent-encodes.
     */
    val route: String
        get() = Uri.Builder().path("/comic/list")
            .appendQueryParameter("title", title)
            .appendQueryParameter("tagIds", tagIds)
            .appendQueryParameter("categoryIds", categoryIds.orEmpty())
            .appendQueryParameter("sortBy", sortBy)
            .appendQueryParameter("paymentType", paymentType.toString())
            .appendQueryParameter("serial", serial?.toString().orEmpty())
            .appendQueryParameter("regionIds", regionIds.orEmpty().joinToString(","))
            .build().toString()
}
