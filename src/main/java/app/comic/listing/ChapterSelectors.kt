package app.comic.listing

import app.comic.domain.ChapterItem

/** Picks the chapter after [id] in list order: the next one to read. */
class NextChapterSelector(val id: String) : (List<ChapterItem>) -> ChapterItem? {
    /**
     * An id that is not in the list, or the last chapter, gives null.
     */
    override fun invoke(list: List<ChapterItem>) =
        list.indexOfFirst { it.id == id }.let { if (it < 0) null else list.getOrNull(it + 1) }
}

/** Picks the chapter before [id] in list order: the previous one. */
class PreviousChapterSelector(val id: String) : (List<ChapterItem>) -> ChapterItem? {
    /**
     * An id that is not found (-1) or the first chapter (0) gives null, so list[it - 1] is always
     * in range.
     */
    override fun invoke(list: List<ChapterItem>) =
        list.indexOfFirst { it.id == id }.let { if (it <= 0) null else list[it - 1] }
}
