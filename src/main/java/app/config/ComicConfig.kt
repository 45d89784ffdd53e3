package app.config

import kotlinx.serialization.Serializable

/** A key given as a string in a route or a query (an actor's id, a discover page key). */
@Serializable
data class ComicPageKey(val value: String?) {
    companion object {
        /**
         * A null value gives no key rather than a key holding null. The constructor itself still
         * accepts null.
         */
        fun fromValue(value: String?): ComicPageKey? = value?.let { ComicPageKey(it) }
    }
}

/** Something the reader shows as one page image. */
interface ComicPageContentSource {
    val imageUrl: String
}

/** The comic detail screen's own state: whether the chapter list runs newest first. */
data class ComicUiState(val reversed: Boolean = false)

/** An image of [item] at [url] failed to load with [error]. */
data class ImageLoadFailed(val item: MediaItem, val error: Throwable, val url: String)
