package app.novel.navigation

/** The novel list route's arguments under the name the list content uses. */
typealias NovelListArgs = novel.NovelListArgs
