package app.cms

import app.state.Success

/** The fetched CMS tabs (MainViewModel.cmsState). */
typealias CmsContent = Success<List<*>>
