package app.ui.tab

/** The titles of a tab row, one tab each. */
data class TabData(val titles: List<String>)
