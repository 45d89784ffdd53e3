package k8

import ca.NavItem
import state.MainScreenItemsHolder

/** The launch has finished: the main screen shows these bottom tabs. */
data class LaunchReady(override val items: List<NavItem>) : MainScreenItemsHolder
