/*
 * Shows a scrollable tab row whose selection follows a pager: the pager's current page picks the
 * selected tab, and the indicator and tabs are built from the same pager state and tab bar style,
 * so they stay in step as the user swipes.
 */
package app.ui.component

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.tab.TabData
import ui.theme.ColorPalette
import ui.theme.LocalTabBarStyle

@Composable
fun ScrollableTabBar(
    modifier: Modifier = Modifier,
    alignment: Alignment,
    tabData: TabData,
    pagerState: PagerState,
    brush: Brush?,
    verticalPadding: Dp = 8.dp,
    selectedTextStyle: TextStyle?,
    unselectedTextStyle: TextStyle?,
    onTabClick: ((Int) -> Unit)?
) {
    // Coroutine scope passed on to the tabs.
    val coroutineScope = rememberCoroutineScope()
    val style = LocalTabBarStyle.current

    // Our selected tab is our current page
    val selectedTabIndex = pagerState.currentPage

    // Transparent row color and zero edge padding leave the background to the caller and put the
    // first tab flush with the row's start.
    ScrollableTabRow(
        selectedTab = selectedTabIndex,
        modifier = modifier,
        alignment = alignment,
        color = Color.Transparent,
        contentColor = ColorPalette.tabBarContent,
        edgePadding = 0.dp,
        indicator = ScrollableTabBarLambda(pagerState, verticalPadding.value, null, style),
        tabs = ScrollableTabBarTabs(tabData, pagerState, coroutineScope, selectedTextStyle, unselectedTextStyle, style, onTabClick)
    )
}
