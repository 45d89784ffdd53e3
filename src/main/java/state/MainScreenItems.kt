package state

import ca.NavItem

/** Holds the bottom tabs of the main screen. */
interface MainScreenItemsHolder {
    val items: List<NavItem>
}

/** The search box: the typed keyword, and whether the history list shows under it. */
data class SearchState(val keyword: String, val showHistory: Boolean)
