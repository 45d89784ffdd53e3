package app.navigation

import navigator.ChapterController
import navigator.EventSink
import navigator.NavigatorActions
import routes.PrimaryRoute

/**
 * The EventSink is stored as a ChapterController, so construction fails unless the sink is also a
 * ChapterController.
 */
class NavigateAction(navigator: EventSink) : () -> Any? {
    val navigator: ChapterController = navigator

    override fun invoke(): Any? {
        NavigatorActions.navigate(
            navigator,
            PrimaryRoute
        )
        // Returns Unit so it fits the generic () -> Any? callback shape.
        return Unit
    }
}
