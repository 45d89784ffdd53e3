package app.content

/** The CMS page and head tab a feed belongs to. */
data class ContentDetails(val pageId: String, val tabId: String)
