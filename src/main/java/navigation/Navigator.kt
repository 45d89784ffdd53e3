package navigation

import navigator.ChapterController

/** How view models move between screens: push a route (a route object or a "/path" string) or go back. */
interface Navigator {
    /**
     * A String is sent to the host as a path, and any other value as a typed route.
     */
    fun navigate(route: Any)

    fun back()
}

/** The app's [Navigator]: hands each route to the main screen's navigation host through [eventSink]. */
class AppNavigatorImpl(val eventSink: ChapterController) : Navigator {
    /**
     * Before a host attaches, the route is dropped without error.
     */
    override fun navigate(route: Any) = eventSink.navigate(route)

    override fun back() {
        // Whether anything was popped is not passed on to the caller.
        eventSink.back()
    }
}

/** Pushes [entry], a route, on the back stack. */
fun Navigator.addEntry(entry: Any) = navigate(entry)
