package tabs

/** The CMS page whose head the bottom tab shows. */
typealias BottomTab = ca.CmsNavItem
