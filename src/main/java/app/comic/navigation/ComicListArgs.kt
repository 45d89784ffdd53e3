package app.comic.navigation

/** The comic list route's arguments under the name the list content uses. */
typealias ComicListArgs = comic.ComicListArgs
