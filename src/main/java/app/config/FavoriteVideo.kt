package app.config

/** A video of the user's lists, as the server lists it and the video card shows it. */
typealias ComicViewModel = app.video.ComicItem
