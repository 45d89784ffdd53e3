package app.comic.model

import app.config.ComicPageContentSource

/** Asks for the pages of one chapter of a comic. */
data class PageRequest(val comicId: String, val chapterId: String)

/** One page image of the reader's list; [index] counts from 0 within its chapter. */
data class ComicPage(val comicId: String, val chapterId: String, val index: Int, override val imageUrl: String) :
    ComicPageContentSource

/** The last read position of a comic: the page [index] within [chapterId] and its scroll offset. */
data class ReadPosition(
    val comicId: String,
    val chapterId: String,
    val index: Int,
    val offset: Int,
    val updatedAt: Long = System.currentTimeMillis(),
)
