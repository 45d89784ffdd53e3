/*
 * Draws the main screen's tab bar from the ChapterController that Koin supplies. MainBottomBar
 * draws nothing until the controller's current is set. Once it is, it puts the skin's navigation
 * style into LocalBottomNavigationStyle and runs ComposeSwitchLambda inside that provider.
 * BottomNavigationBar reads the current back-stack route and marks the tab whose route equals it.
 * On a tap it first asks the controller to switch tabs and then passes the route to onSelect.
 * NavIconImage draws a tab icon either from a URL or from a drawable resource.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import app.home.MainViewModel
import app.ui.component.NovaBottomNavigation
import ca.NavIcon
import ca.NavIcons
import ca.NavItem
import coil.compose.AsyncImage
import k8.LaunchReady
import l8.AppMainSkinRuntime
import navigator.ChapterController
import org.koin.compose.koinInject
import ui.theme.LocalBottomNavigationStyle
import ui.video.NavRouteMapper

/** A bottom tab as the bar shows it. */
data class NavDestination(val id: String, val icons: NavIcons, val title: String, val route: String)

/** The main screen's bottom bar in the skin's style, once the navigation host is attached. */
@Composable
fun MainBottomBar(skin: AppMainSkinRuntime, state: LaunchReady, viewModel: MainViewModel) {
    val navigator = koinInject<ChapterController>()
    if (navigator.current == null) return
    /**
     * Collected as state, so a new style from the skin recomposes the bar.
     */
    val style by skin.navigationStyle.collectAsState()
    /**
     * A null skin style keeps the style already in scope instead of providing null.
     */
    CompositionLocalProvider(LocalBottomNavigationStyle provides (style ?: LocalBottomNavigationStyle.current)) {
        // The content is built and invoked inside the provider, so it reads the style provided
        // here.
        ComposeSwitchLambda(navigator, state, viewModel, 1)()
    }
}

/** The tabs of [items]: a tap switches to the tab's route and hands the route to [onSelect]. */
@Composable
fun BottomNavigationBar(items: List<NavItem>, onSelect: (Any?) -> Any?) {
    val navigator = koinInject<ChapterController>()
    // Observed as state, so the selection follows every navigation, back presses included.
    val entry by navigator.navController().currentBackStackEntryAsState()
    val route = entry?.destination?.route
    val style = LocalBottomNavigationStyle.current
    NovaBottomNavigation {
        Row(Modifier.fillMaxWidth().height(56.dp)) {
            for (destination in items.map(NavRouteMapper)) {
                // Exact string match: a current route that differs in any character matches no
                // tab, and every tab then shows its inactive icon and text style.
                val selected = destination.route == route
                Column(
                    Modifier.weight(1f).fillMaxHeight().clickable {
                        // The controller switches tabs first; onSelect only gets the route after
                        // that.
                        navigator.selectTab(destination.route)
                        onSelect(destination.route)
                    },
                    Arrangement.Center,
                    Alignment.CenterHorizontally,
                ) {
                    NavIconImage(if (selected) destination.icons.active else destination.icons.inactive)
                    Text(destination.title, style = if (selected) style.selectedTextStyle else style.unselectedTextStyle)
                }
            }
        }
    }
}

@Composable
private fun NavIconImage(icon: NavIcon) {
    val modifier = Modifier.size(24.dp)
    // A non-null url is loaded remotely and wins over the bundled resource; either way the icon is
    // 24dp with no content description.
    if (icon.url != null) AsyncImage(icon.url, null, modifier) else Image(painterResource(icon.res), null, modifier)
}
