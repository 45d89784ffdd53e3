package app.comic.domain

/** A chapter of a comic as the chapter list shows it. */
data class ChapterItem(val id: String, val title: String, val pages: Int = 0)

/** The chapter shown at the top of the reader, or the one a click opens. */
data class ChapterLabel(val id: String?)

/** The result of a chapter lookup: the chapter found, or null [id] when there is none. */
data class ChapterState(val id: String?, val title: String? = null)

/** A link of a comic (a web address), handed to a click callback. */
data class ComicLinkHolder2(val url: String)

/** Looks chapters up in a chapter list. */
class ChapterListMapper {
    /** The chapter [selector] picks from [list] (elements other than [ChapterItem] are skipped). */
    fun find(list: List<*>, selector: (List<ChapterItem>) -> ChapterItem?): ChapterState =
        selector(list.filterIsInstance<ChapterItem>()).let { ChapterState(it?.id, it?.title) }
}
