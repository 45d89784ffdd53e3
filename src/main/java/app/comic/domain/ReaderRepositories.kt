package app.comic.domain

/** The reader's progress through a comic (the reader keeps it through ComicReadPositionDao). */
class ProgressRepository

/** Chapters kept for reading offline. */
class DownloadRepository

/** Where a comic's pages come from. */
class SourceRepository
