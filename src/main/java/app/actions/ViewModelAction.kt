package app.actions

import navigator.ChapterController

/** The discover page's navigations by kind: 19 the route given (a result list), 20 all actors, 21 all producers. */
class ViewModelAction(private val navigator: ChapterController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(route: Any?) = navigator.navigate(
        when (kind) {
            // Kind 19 needs a route, and null throws NullPointerException. Every kind other than
            // 19 and 20 opens the producer list.
            19 -> route!!
            20 -> "/actor-list"
            else -> "/producer-list"
        }
    )
}
