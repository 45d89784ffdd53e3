/*
 * Composes the CMS screen header when the navigation host calls it with a nav item and a Composer.
 * The header fills the width on the header background colour. It gets two callbacks built on the
 * same ChapterController: NavigateAction leads to PanelRoute and NavigateAltAction to EntryRoute.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.compose
import ca.CmsNavItem
import navigator.ChapterController
import ui.theme.ColorPalette
import ui.video.CmsScreenHead

class CmsHeadContent(
    val tabState: CmsNavItem,
    val pagerState: PagerState,
    navigator: ChapterController
) : (Any?, Any?, Any?) -> Any? {
    val navigator: ChapterController = navigator

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p1 is only type-checked, so a value of another type throws ClassCastException. The
        // header reads the tabState field instead, and p3 is never read.
        p1 as CmsNavItem
        val composer = p2 as Composer
        val modifier1 = Modifier
        val modifier2 = modifier1.fillMaxWidth()
        val modifier = modifier2.background(ColorPalette.headerBackground)
        val navigateAction = NavigateAction(navigator)
        val navigateAltAction = NavigateAltAction(navigator)
        composer.compose { CmsScreenHead.content(modifier, tabState, pagerState, { navigateAction() }, { navigateAltAction() }) }
        return Unit
    }
}
