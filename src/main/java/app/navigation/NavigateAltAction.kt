/*
 * CmsHeadContent builds one of these from its navigator and passes it to CmsScreenHead as the
 * header's second action.
 */
package app.navigation

import entry.EntryRoute
import navigator.ChapterController
import navigator.NavigatorActions

/**
 * Same as NavigateAction, but targets EntryRoute.
 */
class NavigateAltAction(navigator: ChapterController) : () -> Any? {
    val navigator: ChapterController = navigator

    override fun invoke(): Any? {
        NavigatorActions.navigate(
            navigator,
            EntryRoute
        )
        return Unit
    }
}
