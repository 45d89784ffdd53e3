package app.cms

/** A CMS page (the head's name for it). */
typealias Cms = ca.CmsNavItem
