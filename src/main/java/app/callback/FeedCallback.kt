package app.callback

import app.video.ComicItem

/** What a feed does with a tapped item. */
typealias FeedCallback = (ComicItem) -> Unit
