package app.viewer

/** Where a page image is loaded from. */
data class ComicPageOptions(val imageUrl: String)

/** A video list query under the name the reader's actions use. */
typealias ComicPageState = video.ComicPageState
