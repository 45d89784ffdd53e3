package navigator

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import app.share.ComicShareData

/**
 * The app's navigator, one instance through Koin: the main screen attaches its NavHostController,
 * and view models and click callbacks navigate through it.
 */
class ChapterController {
    /** The attached controller; read as state, so the bottom bar follows it. */
    var current: NavHostController? by mutableStateOf(null)

    /**
     * Throws IllegalStateException when no host is attached, while navigate, selectTab and back do
     * nothing then.
     */
    fun navController(): NavHostController = checkNotNull(current) { "no navigation host attached" }

    /** The host's context (the activity), to start activities from. */
    val context: Context get() = navController().context

    /** Goes to a route string or a typed route object; does nothing before a host is attached. */
    fun navigate(route: Any) {
        // Returning early keeps calls made before the main screen attaches from crashing.
        val nav = current ?: return
        // The two branches call different overloads: a String is a path route, and anything else a
        // serializable route object.
        if (route is String) nav.navigate(route) else nav.navigate(route)
    }

    /** Switches bottom tabs: one entry per tab, its state kept while another tab shows. */
    fun selectTab(route: String) {
        val nav = current ?: return
        nav.navigate(route) {
            // Popping to the start destination keeps the back stack one tab deep, and saveState
            // keeps the left tab's own stack for later.
            popUpTo(nav.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            // Together with launchSingleTop, reselecting a tab brings back its saved stack instead
            // of stacking a copy.
            restoreState = true
        }
    }

    /**
     * False when nothing was popped or no host is attached.
     */
    fun back(): Boolean = current?.popBackStack() ?: false

    /** Opens the comic list of a query (the "more" of a shelf). */
    fun open(query: ComicShareData) = navigate(query.route)

    fun load(query: ComicShareData) = open(query)
}

object NavigatorActions {
    fun navigate(navigator: ChapterController, route: Any) = navigator.navigate(route)
}
