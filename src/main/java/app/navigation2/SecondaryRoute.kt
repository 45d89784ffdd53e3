package app.navigation2

/** Where a tap on the CMS head's search bar goes: the search entry. */
typealias SecondaryRoute = entry.EntryRoute
