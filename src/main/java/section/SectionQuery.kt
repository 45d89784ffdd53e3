package section

/** A shelf's comic list query: the comic list route's parameters. */
typealias SectionQuery = app.share.ComicShareData
