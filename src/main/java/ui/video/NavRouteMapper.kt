/*
 * Turns a navigation item into a NavDestination holding its id, icons, title and route. An item's
 * own icons take precedence, with bottomNavIcons as the default.
 */
package ui.video

import ca.AccountNavItem
import ca.AppCenterNavItem
import ca.CmsNavItem
import ca.DiscoverNavItem
import ca.GameNavItem
import ca.NavItem

import app.ui.compose.NavDestination

internal object NavRouteMapper : (NavItem) -> NavDestination {
    override fun invoke(nav: NavItem): NavDestination {
        // Has no else, so the compiler treats these five cases as exhaustive; adding a NavItem
        // subtype requires a branch here.
        return when (nav) {
            is CmsNavItem -> {
                val iconSet = nav.icons ?: bottomNavIcons(nav)
                // Only CMS routes include the id, for example id 42 gives /cms/42; the other types
                // share one fixed route each.
                NavDestination(nav.id, iconSet, nav.title, "/cms/${nav.id}")
            }

            is GameNavItem -> {
                val iconSet = nav.icons ?: bottomNavIcons(nav)
                NavDestination(nav.id, iconSet, nav.title, "/game")
            }

            is DiscoverNavItem -> {
                val iconSet = nav.icons ?: bottomNavIcons(nav)
                NavDestination(nav.id, iconSet, nav.title, "/discover")
            }

            is AccountNavItem -> {
                val iconSet = nav.icons ?: bottomNavIcons(nav)
                NavDestination(nav.id, iconSet, nav.title, "/account")
            }

            is AppCenterNavItem -> {
                val iconSet = nav.icons ?: bottomNavIcons(nav)
                NavDestination(nav.id, iconSet, nav.title, "/app-center")
            }
        }
    }
}
