package app.navigation.events

/** Asks the navigator to go to [route]. */
data class NavigateEvent(val route: String)
