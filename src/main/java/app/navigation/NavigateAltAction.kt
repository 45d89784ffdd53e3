package app.navigation

import app.navigation2.SecondaryRoute
import navigator.ChapterController
import navigator.EventSink
import navigator.NavigatorActions

/**
 * Same as NavigateAction, but targets SecondaryRoute; the sink must also be a ChapterController.
 */
class NavigateAltAction(navigator: EventSink) : () -> Any? {
    val navigator: ChapterController = navigator

    override fun invoke(): Any? {
        NavigatorActions.navigate(
            navigator,
            SecondaryRoute
        )
        return Unit
    }
}
