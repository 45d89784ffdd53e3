/*
 * Picks one of four composable bodies by caseId and reads the three untyped constructor arguments
 * as the types that body needs. Case 0 lays out novel pager content with a URL from CmsViewModel,
 * case 1 shows a bottom navigation bar on certain routes, case 2 embeds an Android view, and any
 * other id draws an app-bar background. Callers must pass arguments that match caseId, because a
 * mismatched non-null argument fails at its cast when invoke runs.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.compose.currentBackStackEntryAsState
import cms.CmsViewModel
import app.main.SwitchLambda
import app.home.MainViewModel
import navigator.ChapterController
import org.koin.androidx.compose.koinViewModel
import state.MainScreenItemsHolder
import video.BackgroundContent
import app.ui.style.TopAppBarStyle
import widgets.BackgroundContainer

class ComposeSwitchLambda(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val caseId: Int
) {
    @Composable
    operator fun invoke() {
        when (caseId) {
            0 -> {
                val viewModel = koinViewModel<CmsViewModel>()
                // requestUrl starts as null and only holds a URL after the flow emits, so
                // NovelPagerContent first receives null.
                val requestUrl by viewModel.requestUrlFlow().collectAsState(initial = null)
                BoxWithConstraints(
                    modifier = (firstArg as Modifier)
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    content = NovelPagerContent(
                        secondArg as List<*>,
                        requestUrl,
                        thirdArg as Action
                    )
                )
            }

            1 -> {
                val navigator = firstArg as ChapterController
                // Reading the back stack entry as state makes this branch recompose whenever the
                // navigation destination changes.
                val currentEntry by navigator.navController().currentBackStackEntryAsState()
                // The route is null when there is no entry or the destination has no route, and
                // then every check below is false, so no bar is shown.
                val currentRoute = currentEntry?.destination?.route
                // Routes on which the bottom bar is shown
                val showsBottomBar = currentRoute?.startsWith(
                    prefix = "/cms",
                    ignoreCase = false
                ) == true || "/app-center" == currentRoute ||
                        "/discover" == currentRoute ||
                        "/account" == currentRoute ||
                        "/game" == currentRoute ||
                        "/aladdin-video" == currentRoute
                // Only /cms is matched by prefix, case-sensitively: "/cms/home" shows the bar,
                // while "/discover/tab" does not, because the other routes must match exactly.
                if (showsBottomBar) {
                    // These casts run only while the bar is visible, so on other routes secondArg
                    // and thirdArg are never type-checked.
                    val items = (secondArg as MainScreenItemsHolder).items
                    val viewModel = thirdArg as MainViewModel
                    BottomNavigationBar(
                        items,
                        SwitchLambda(viewModel, 4)
                    )
                }
            }

            2 -> {
                val videoUrl = firstArg as String?
                val apiUrl = secondArg as String?
                val onAction = thirdArg as () -> Unit
                // Keying remember on all three inputs rebuilds the factory only when one of them
                // changes, and AndroidView uses that factory to create the view.
                val cellFactory = remember(videoUrl, apiUrl, onAction) {
                    ViewFactoryLambda(videoUrl, apiUrl, onAction, 3)
                }
                AndroidView(cellFactory)
            }

            else -> {
                val backgroundValue = (firstArg as TopAppBarStyle).background
                val backgroundUrl = secondArg as String?
                val context = thirdArg as Context
                // BackgroundContent is not remembered, so a new instance is built on every
                // recomposition of this branch.
                val backgroundContent = BackgroundContent(context, backgroundUrl)
                BackgroundContainer(
                    value = backgroundValue,
                    initialize = backgroundContent
                )
            }
        }
    }
}
