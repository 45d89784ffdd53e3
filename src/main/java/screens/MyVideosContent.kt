/*
 * Builds the body of the my-videos screen as a lambda: it reads the screen theme, takes
 * MyVideosViewModel and the Navigator from Koin, and lays out a title bar, a row of tabs for the
 * view model's groups, and ContentResult below them. The pager state links these parts. Its page
 * count follows the groups list, a tab tap animates it, and each change of its current page is
 * passed to the view model's selectTab through the snapshotFlow effect.
 */
package screens

import account.businesscoop.ContentResult
import account.businesscoop.MyVideosViewModel
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.TopBar
import handlers.ItemClickHandler
import kotlinx.coroutines.launch
import model.ContentType
import navigation.Navigator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import theme.LocalMyVideosScreenThemeData
import theme.ThemeContainer
import ui.video.ContextResultHolder

/** The my-videos screen's body: the list's title with a back arrow, the group tabs, and the pager of grids. */
fun MyVideosContent(
    type: ContentType,
    tab2: ContextResultHolder,
    tab1: ItemClickHandler,
    tab3: ItemClickHandler,
    tab4: ItemClickHandler,
): @Composable BoxScope.() -> Unit = {
    val theme = LocalMyVideosScreenThemeData.current
    val viewModel = koinViewModel<MyVideosViewModel>()
    val navigator = koinInject<Navigator>()
    val groups by viewModel.groups.collectAsStateWithLifecycle(emptyList())
    val pagerState = rememberPagerState { groups.size }
    val scope = rememberCoroutineScope()
    LaunchedEffect(pagerState) { snapshotFlow { pagerState.currentPage }.collect(viewModel::selectTab) }
    ThemeContainer(darkIcons = theme.darkStatusBarIcon) {
        Column(Modifier.fillMaxSize()) {
            // The back arrow calls the injected Navigator's back.
            TopBar(title = type.title, modifier = Modifier.statusBarsPadding(), navigativeHandler = navigator::back)
            // The groups flow starts as emptyList(), so until it first emits, the pager has zero
            // pages and the tab row is left out.
            if (groups.isNotEmpty()) {
                // The highlight follows the pager's current page, so a page change made through
                // the pager state handed to ContentResult also moves it.
                TabRow(selectedTabIndex = pagerState.currentPage, backgroundColor = Color.Transparent) {
                    groups.forEachIndexed { index, group ->
                        val selected = index == pagerState.currentPage
                        // A tap only scrolls the pager; the view model learns of the new tab
                        // through the snapshotFlow effect, not from here.
                        Tab(selected = selected, onClick = { scope.launch { pagerState.animateScrollToPage(index) } }) {
                            val style = if (selected) theme.tabSelectedForegroundStyle else theme.tabUnselectedForegroundStyle
                            // A null style in the theme falls back to TextStyle.Default.
                            Text(group.title, Modifier.padding(12.dp), style = style ?: TextStyle.Default)
                        }
                    }
                }
            }
            // weight(1f) gives ContentResult all the height left under the title bar and tabs; the
            // four handlers pass through unchanged.
            ContentResult(Modifier.fillMaxWidth().weight(1f), pagerState, tab2, tab1, tab3, tab4)
        }
    }
}
