package app.ui.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.tab.TabData

/** [BackgroundContainer] under the name the bottom navigation calls. */
@Composable
fun BackgroundBox(modifier: Modifier, background: Background?, content: @Composable BoxScope.() -> Unit) =
    BackgroundContainer(modifier = modifier, background = background, content = content)

/** [ScrollableTabBar] with the tab theme's styles, under the name the CMS head calls. */
@Composable
fun ScrollableTabs(align: Alignment, tabs: List<String>, pagerState: PagerState) =
    ScrollableTabBar(
        alignment = align, tabData = TabData(tabs), pagerState = pagerState, brush = null,
        selectedTextStyle = null, unselectedTextStyle = null, onTabClick = null,
    )
