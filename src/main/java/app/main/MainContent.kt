package app.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.navigation.NavGraphBuilderAction
import ca.CmsNavItem
import k8.LaunchReady
import navigator.ChapterController
import org.koin.compose.koinInject
import ui.video.NavRouteMapper

/**
 * The main screen's navigation host: the graph of [NavGraphBuilderAction] with a page per CMS tab
 * (each with a pager state over its head tabs), starting on the first bottom tab. The app's
 * navigator drives it while it is shown.
 */
@Composable
fun MainContent(state: LaunchReady, padding: PaddingValues) {
    val navigator = koinInject<ChapterController>()
    val navController = rememberNavController()
    DisposableEffect(navController) {
        navigator.current = navController
        // The navigator is cleared only if it still holds this controller. A newer host that has
        // already taken over keeps its own.
        onDispose { if (navigator.current === navController) navigator.current = null }
    }
    val cmsItems = state.items.filterIsInstance<CmsNavItem>()
    // Keying by id keeps each tab's pager state with its tab when items move. At least one page is
    // kept, so a tab with no head tabs still has a pager.
    val pagerStates = cmsItems.map { item -> key(item.id) { rememberPagerState { item.tabs.size.coerceAtLeast(1) } } }
    val context = LocalContext.current
    // The graph is rebuilt only when state or padding change. context and navigator are captured
    // from the first build.
    val graph = remember(state, padding) {
        NavGraphBuilderAction(ArrayList(cmsItems), padding, ArrayList(pagerStates), context, navigator)
    }
    // With no items, the host starts on "/account".
    val start = state.items.firstOrNull()?.let { NavRouteMapper(it).route } ?: "/account"
    NavHost(navController, startDestination = start) { graph(this) }
}
