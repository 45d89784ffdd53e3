package chapters

/** A chapter of the reader's chapter list. */
typealias Chapter = data.NovelChapter
