/*
 * Stores reading state on the device through SQLiteOpenHelper. onCreate builds three tables,
 * onUpgrade drops and recreates them, and saveReadPosition writes one row per kind and item. Each
 * table's primary key makes a later write with the same key clash with the earlier row instead of
 * adding a second one.
 */
package app.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's SQLite database on the device: read positions, viewing history and search history. */
class LocalDatabase(context: Context) : SQLiteOpenHelper(context, "nova.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The key (kind, item_id) holds one position per item, so chapter_id and scroll_offset
        // always describe the latest save.
        db.execSQL(
            "CREATE TABLE read_position (kind TEXT NOT NULL, item_id TEXT NOT NULL, chapter_id TEXT NOT NULL, " +
                "position INTEGER NOT NULL, scroll_offset INTEGER NOT NULL, updated_at INTEGER NOT NULL, " +
                "PRIMARY KEY (kind, item_id))"
        )
        db.execSQL(
            "CREATE TABLE history (kind TEXT NOT NULL, item_id TEXT NOT NULL, item TEXT NOT NULL, " +
                "viewed_at INTEGER NOT NULL, PRIMARY KEY (kind, item_id))"
        )
        db.execSQL("CREATE TABLE search_history (keyword TEXT PRIMARY KEY, searched_at INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change discards all stored positions and histories, because nothing is
        // migrated.
        listOf("read_position", "history", "search_history").forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }

    /** Inserts the read position of an item of [kind] ("comics", "novels"), or replaces the one it had. */
    fun saveReadPosition(kind: String, itemId: String, chapterId: String, position: Int, offset: Int, updatedAt: Long) {
        val values = ContentValues().apply {
            put("kind", kind)
            put("item_id", itemId)
            put("chapter_id", chapterId)
            put("position", position)
            put("scroll_offset", offset)
            put("updated_at", updatedAt)
        }
        // On a key clash, CONFLICT_REPLACE removes the old row first. Saving chapter 3 for a comic
        // already at chapter 2 leaves only the chapter 3 row.
        writableDatabase.insertWithOnConflict("read_position", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
