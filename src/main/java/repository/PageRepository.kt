package repository

import androidx.paging.PagingData
import app.data.DataSource
import app.data.ServerJson
import app.speed.data.NetworkClient
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * The server's lists (videos, comics, novels, games, shorts, uploaders, actors, producers, apps,
 * announcements): pages of each filtered and sorted by field, single items and chapters, decoded into
 * the caller's models by field name.
 */
class PageRepository(@PublishedApi internal val client: NetworkClient) {

    /** The [kind] list; [query] filters by field (comma = any of), sorts ("sort", "order") and searches ("q"). */
    inline fun <reified T : Any> source(kind: String, query: Map<String, Any?> = emptyMap()): DataSource<T> =
        DataSource(client, "/api/$kind", { ServerJson.decodeFromJsonElement<T>(it) }, query)

    /**
     * The [kind] list as paging data, pageSize items a page, 20 by default.
     */
    inline fun <reified T : Any> pager(kind: String, query: Map<String, Any?> = emptyMap(), pageSize: Int = 20): Flow<PagingData<T>> =
        source<T>(kind, query).pager(pageSize)

    /**
     * The item is decoded as T, the type named at the call site.
     */
    suspend inline fun <reified T : Any> item(kind: String, id: String): T = source<T>(kind).item(id)

    /** A chapter of a comic (with its page images) or of a novel (with its text). */
    suspend inline fun <reified T : Any> chapter(kind: String, id: String, chapterId: String): T =
        ServerJson.decodeFromJsonElement(client.get("/api/$kind/$id/chapters/$chapterId"))
}
