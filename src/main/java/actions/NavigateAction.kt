package actions

import game.GameHistoryRoute
import navigator.ChapterController

/** A navigation by kind: 11 the game play history, 14 back. */
class NavigateAction(private val navigator: ChapterController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Every kind other than 11 goes back, not only 14.
        if (kind == 11) navigator.navigate(GameHistoryRoute) else navigator.back()
    }
}
