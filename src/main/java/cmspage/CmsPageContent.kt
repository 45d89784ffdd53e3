package cmspage

/** A CMS page destination. */
typealias CmsPageContent = app.navigation.screens.CmsNavContent
