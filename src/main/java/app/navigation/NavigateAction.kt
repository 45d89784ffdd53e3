/*
 * Callback that, when invoked, navigates the stored ChapterController to PanelRoute via
 * NavigatorActions and returns Unit.
 */
package app.navigation

import navigator.ChapterController
import navigator.NavigatorActions
import panel.PanelRoute

class NavigateAction(navigator: ChapterController) : () -> Any? {
    val navigator: ChapterController = navigator

    override fun invoke(): Any? {
        NavigatorActions.navigate(
            navigator,
            PanelRoute
        )
        return Unit
    }
}
