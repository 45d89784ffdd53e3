package cms

/** The CMS page of a bottom tab (the graph's name for it). */
typealias CmsItem = ca.CmsNavItem
