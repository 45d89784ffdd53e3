package notice

/** The link of a notice, opened in the browser. */
data class NoticeLink(val url: String)
