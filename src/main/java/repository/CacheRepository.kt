package repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.repository.LocalDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The keywords the user has searched, newest first, kept in the device's database; and the app's file cache. */
class CacheRepository(private val database: LocalDatabase, private val context: Context) {
    /**
     * A counter bumped after each write; each new value makes history query again, and the
     * starting 0 gives the first read.
     */
    private val changes = MutableStateFlow(0)

    /** The search history, again after each change. */
    val history: Flow<List<String>> = changes.map {
        // Newest searches come first.
        database.readableDatabase.rawQuery("SELECT keyword FROM search_history ORDER BY searched_at DESC", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }.flowOn(Dispatchers.IO)

    suspend fun add(keyword: String) = edit {
        val values = ContentValues().apply {
            put("keyword", keyword)
            put("searched_at", System.currentTimeMillis())
        }
        insertWithOnConflict("search_history", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    suspend fun delete(keyword: String) = edit { delete("search_history", "keyword = ?", arrayOf(keyword)) }

    suspend fun clear() = edit { delete("search_history", null, null) }

    /** Drops the files the last run cached (images, downloads), so a cold start reads fresh data. */
    suspend fun clearColdStartCache() = withContext(Dispatchers.IO) {
        // listFiles is null when the directory can't be read, and then nothing is deleted.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        Unit
    }

    /**
     * Writes run on the IO dispatcher.
     */
    private suspend fun edit(block: SQLiteDatabase.() -> Unit) = withContext(Dispatchers.IO) {
        database.writableDatabase.block()
        // Bumped only after the write, so the new read sees the change.
        changes.value++
    }
}
