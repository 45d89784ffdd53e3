package app.comic.domain

/** The reader's progress through a comic (the reader keeps it through ComicReadPositionDao). */
class ProgressRepository

/** Chapters kept for reading offline. */
class DownloadRepository

/** Where a comic's pages come from. */
class SourceRepository

/** The server's lists, under the name the reader uses. */
typealias PageRepository = repository.PageRepository

/** The app's settings, under the name the reader uses. */
typealias SettingsRepository = repository.SettingsRepository
