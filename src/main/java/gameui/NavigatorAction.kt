package gameui

import navigator.ChapterController

/** Leaves a game's page. */
class NavigatorAction(private val navigator: ChapterController) : () -> Unit {
    override fun invoke() {
        // Goes back one step, the same as the title bar's default back arrow.
        navigator.back()
    }
}
