/*
 * Builds the top of a content screen from a Cms configuration. It stacks a spacer the height of
 * the status bar, an optional header bar, and a row of scrollable tabs. The header bar gets the
 * two click callbacks, and the tabs get the titles from cms.tabs along with the caller's pager
 * state.
 */
package ui.video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.cms.Cms

import app.ui.compose.HeaderBar

import app.ui.component.ScrollableTabs

import app.ui.widgets.CommonWidgets

object CmsScreenHead {
    @JvmStatic
    @Composable
    fun content(
        modifier: Modifier,
        cms: Cms,
        pagerState: PagerState,
        onComicClose: () -> Unit,
        onComicClick: () -> Unit
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The Spacer has no size of its own, so its height comes only from the status bar
            // inset padding, and everything after it starts below the status bar.
            Spacer(modifier = Modifier.statusBarsPadding())

            // When hideHeader is true no header is drawn, and the tabs sit directly under the
            // status bar spacer.
            if (!cms.hideHeader)
                // The callbacks are passed by position with onComicClick first, which is the
                // reverse of their order in this method's parameters.
                HeaderBar(
                    Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    onComicClick,
                    onComicClose
                )
            /*Tabs*/
            val tabs = CommonWidgets.toImmutable(cms.tabs.map {
                it.title
            })
            // If cms.tabs is empty the tab row is left out, so only the spacer and the optional
            // header remain.
            if (tabs.isNotEmpty()) {
                // Maps the configured tab alignment onto a Compose alignment
                val align = when (cms.tabAlignment.ordinal) {
                    // This depends on the declaration order of the tabAlignment enum: ordinal 0 is
                    // start, 1 is center, 2 is end, and any later constant throws.
                    0 -> Alignment.CenterStart
                    1 -> Alignment.Center
                    2 -> Alignment.CenterEnd
                    else -> throw NoWhenBranchMatchedException()
                }
                ScrollableTabs(
                    align = align,
                    tabs = tabs,
                    pagerState = pagerState,
                )


            }
        }

    }
}
