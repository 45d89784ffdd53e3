package app.novel.model

import app.repository.LocalDatabase

/** Where the reader left a novel: the chapter and the paragraph ([index]) at the top. */
data class NovelReadPosition(val novelId: String, val chapterId: String, val index: Int)

/** The novels' read positions, one row per novel in the device database's read_position table. */
class NovelReadPositionDao(private val database: LocalDatabase) {
    /**
     * At most one row matches, since (kind, item_id) is the table's primary key. Null when the
     * novel has no saved position.
     */
    fun get(novelId: String): NovelReadPosition? = database.readableDatabase
        .query("read_position", arrayOf("chapter_id", "position"), "kind = ? AND item_id = ?", arrayOf(KIND, novelId), null, null, null)
        .use { if (it.moveToFirst()) NovelReadPosition(novelId, it.getString(0), it.getInt(1)) else null }

    /** Inserts the position, or replaces the one the novel had. */
    fun save(position: NovelReadPosition) =
        database.saveReadPosition(KIND, position.novelId, position.chapterId, position.index, 0, System.currentTimeMillis())

    private companion object {
        // Keeps novel rows apart from comic rows in the shared read_position table. Changing it
        // leaves existing saved positions unreachable.
        const val KIND = "novels"
    }
}
