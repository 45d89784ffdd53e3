package app.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.speed.data.NetworkClient
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import paging.QueryPagingSource

/** How the server's JSON becomes the app's models: fields a model doesn't name are skipped. */
val ServerJson = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    explicitNulls = false
}

/**
 * One list of the app's data read a page at a time: the server's list at [path] (videos, comics,
 * bookmarks, ...) with [query] as its filter and sort parameters, each item decoded by [decode].
 * Lists kept on the device override [load].
 */
open class DataSource<T : Any>(
    private val client: NetworkClient?,
    val path: String,
    val decode: (JsonObject) -> T,
    val query: Map<String, Any?> = emptyMap(),
) {
    /** [size] items from [offset] on, and the list's total; [extra] adds to or replaces [query]. */
    open suspend fun load(offset: Int, size: Int, extra: Map<String, Any?> = emptyMap()): Page<T> {
        val answer = checkNotNull(client).get(path, query + extra + mapOf("offset" to offset, "size" to size))
        return Page(answer.getValue("items").jsonArray.map { decode(it.jsonObject) }, answer.getValue("total").jsonPrimitive.int)
    }

    /** One item of the list by its id. */
    suspend fun item(id: String): T = decode(checkNotNull(client).get("$path/$id"))

    fun pagingSource(extra: Map<String, Any?> = emptyMap()) = QueryPagingSource(this, extra)

    fun pager(pageSize: Int = 20, extra: Map<String, Any?> = emptyMap()): Flow<PagingData<T>> =
        Pager(PagingConfig(pageSize)) { pagingSource(extra) }.flow

    companion object {
        /** The server's list at [path], its items decoded into [T] by field name. */
        inline operator fun <reified T : Any> invoke(client: NetworkClient, path: String, query: Map<String, Any?> = emptyMap()) =
            DataSource(client, path, { ServerJson.decodeFromJsonElement<T>(it) }, query)
    }
}

/** A page of a list: its [items] and the [total] the whole list holds. */
data class Page<T>(val items: List<T>, val total: Int)
