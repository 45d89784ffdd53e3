package app.comic.domain

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.data.DataSource
import app.data.Page
import app.data.ServerJson
import app.repository.LocalDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

/**
 * What the user has opened (videos, comics, novels, short videos by kind), newest first, kept in the
 * device's database with each item as the server sent it.
 */
class HistoryRepository(private val database: LocalDatabase) {
    /**
     * A change counter. A StateFlow drops equal values, but the counter differs after every write,
     * so observers re-read each time.
     */
    private val changes = MutableStateFlow(0)

    suspend fun record(kind: String, id: String, item: JsonObject) = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            put("kind", kind)
            put("item_id", id)
            put("item", item.toString())
            put("viewed_at", System.currentTimeMillis())
        }
        // A row clashing with an existing one on a table constraint replaces it instead of failing
        // the insert.
        database.writableDatabase.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        // Bumped only after the write, so observers that re-read find the new row.
        changes.value++
    }

    /** Records [item], one of the app's models of a server item, by its fields. */
    suspend inline fun <reified T> record(kind: String, id: String, item: T) =
        record(kind, id, ServerJson.encodeToJsonElement(item).jsonObject)

    suspend fun remove(kind: String, id: String) = withContext(Dispatchers.IO) {
        database.writableDatabase.delete("history", "kind = ? AND item_id = ?", arrayOf(kind, id))
        changes.value++
    }

    suspend fun clear(kind: String) = withContext(Dispatchers.IO) {
        database.writableDatabase.delete("history", "kind = ?", arrayOf(kind))
        changes.value++
    }

    /** The [kind] history, again after each change. */
    fun observe(kind: String): Flow<List<JsonObject>> =
        changes.map { rows(kind, 0, Int.MAX_VALUE) }.flowOn(Dispatchers.IO)

    /** The [kind] history as a list read a page at a time, each item decoded by [decode]. */
    fun <T : Any> source(kind: String, decode: (JsonObject) -> T): DataSource<T> =
        object : DataSource<T>(null, "history/$kind", decode) {
            override suspend fun load(offset: Int, size: Int, extra: Map<String, Any?>) = withContext(Dispatchers.IO) {
                // The count and the page are separate queries. A write between them can make the
                // total disagree with the rows.
                val total = database.readableDatabase
                    .rawQuery("SELECT COUNT(*) FROM history WHERE kind = ?", arrayOf(kind))
                    .use { if (it.moveToFirst()) it.getInt(0) else 0 }
                Page(rows(kind, offset, size).map(decode), total)
            }
        }

    private fun rows(kind: String, offset: Int, size: Int): List<JsonObject> = database.readableDatabase
        .rawQuery(
            "SELECT item FROM history WHERE kind = ? ORDER BY viewed_at DESC LIMIT ? OFFSET ?",
            arrayOf(kind, size.toString(), offset.toString()),
        )
        .use { c -> generateSequence { if (c.moveToNext()) ServerJson.parseToJsonElement(c.getString(0)).jsonObject else null }.toList() }
}
