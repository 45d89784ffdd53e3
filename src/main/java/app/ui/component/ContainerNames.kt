package app.ui.component

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.ui.tab.TabData

/** [ScrollableTabBar] with the tab theme's styles, under the name the CMS head calls. */
@Composable
fun ScrollableTabs(align: Alignment, tabs: List<String>, pagerState: PagerState) =
    ScrollableTabBar(
        alignment = align, tabData = TabData(tabs), pagerState = pagerState, brush = null,
        selectedTextStyle = null, unselectedTextStyle = null, onTabClick = null,
    )
