package app.repository

import android.database.Cursor
import app.comic.model.ReadPosition

/** Where the reader left each comic (one row per comic), in the device's database. */
class ComicReadPositionDao(private val database: LocalDatabase) {

    /**
     * Yields null when the comic has no row. There is at most one, since (kind, item_id) is the
     * primary key.
     */
    fun get(comicId: String): ReadPosition? = query("item_id = ?", arrayOf(comicId)).firstOrNull()

    /** Inserts the position, or replaces the one the comic had. */
    fun save(position: ReadPosition) =
        database.saveReadPosition(KIND, position.comicId, position.chapterId, position.index, position.offset, position.updatedAt)

    fun clear(comicId: String) {
        // Deleting a comic with no row removes nothing and raises no error.
        database.writableDatabase.delete(TABLE, "kind = ? AND item_id = ?", arrayOf(KIND, comicId))
    }

    /** Every saved position, newest first. */
    fun all(): List<ReadPosition> = query(null, emptyArray())

    /**
     * Every query is limited to comic rows. For "item_id = ?" the selection is "kind = ? AND
     * item_id = ?" with args [KIND, comicId]. The args follow KIND in order.
     */
    private fun query(where: String?, args: Array<String>): List<ReadPosition> =
        database.readableDatabase.query(
            TABLE, COLUMNS, "kind = ?" + (where?.let { " AND $it" } ?: ""), arrayOf(KIND, *args),
            null, null, "updated_at DESC",
        ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.read() else null }.toList() }

    /**
     * Column indexes follow COLUMNS. Reorder both together.
     */
    private fun Cursor.read() = ReadPosition(getString(0), getString(1), getInt(2), getInt(3), getLong(4))

    private companion object {
        const val TABLE = "read_position"
        const val KIND = "comics"
        val COLUMNS = arrayOf("item_id", "chapter_id", "position", "scroll_offset", "updated_at")
    }
}
