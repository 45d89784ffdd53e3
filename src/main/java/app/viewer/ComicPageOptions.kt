package app.viewer

/** Where a page image is loaded from. */
data class ComicPageOptions(val imageUrl: String)
