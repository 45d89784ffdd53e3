package routes

/** Where the CMS head's end button goes: the panel page. */
typealias PrimaryRoute = panel.PanelRoute
