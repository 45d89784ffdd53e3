package routes

import game.GameCategoryRoute
import navigator.ChapterController

/** A game page's click by kind (7: its category, the category name given, opens that list). */
class ReaderContextHolder(private val navigator: ChapterController, private val kind: Int) : (Any?) -> Unit {
    /**
     * The click must pass the category name as a String; any other value fails the cast.
     */
    override fun invoke(category: Any?) = navigator.navigate(GameCategoryRoute(category as String))
}
