package app.source

/** Where a comic comes from: its publisher's [name] and web address. */
data class ComicSourceInfo(val name: String, val url: String)
