package comic

/** The comic repository under the name the account screens use. */
typealias ComicRepository = app.comic.domain.ComicRepository
