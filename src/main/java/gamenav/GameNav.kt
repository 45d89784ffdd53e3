package gamenav

import callback.ItemCallback
import game.Game
import game.GameCategoryRoute
import game.GameDetailRoute
import game.GameRankingRoute
import navigator.ChapterController

/** Opens the game ranking. */
class OpenCommonFeature(private val navigator: ChapterController) : () -> Unit {
    override fun invoke() = navigator.navigate(GameRankingRoute)
}

/** Starts a game: its page, playing at once. */
class OpenGame(private val navigator: ChapterController) : (Game) -> Unit {
    /**
     * Mode 1 opens the page already playing; the title lets the bar show it before the game loads.
     */
    override fun invoke(game: Game) = navigator.navigate(GameDetailRoute(game.id, game.title, 1))
}

/** Opens the games of a category (its name). */
class OpenGameCategory(private val navigator: ChapterController) : (Any?) -> Unit {
    /**
     * The cast throws unless the category is given as a String.
     */
    override fun invoke(category: Any?) = navigator.navigate(GameCategoryRoute(category as String))
}

/** Opens the page of a game card of the game tab (as the game lists' ItemCallback kind 6). */
class OpenSkillCategory(private val navigator: ChapterController) : (Any?) -> Unit {
    override fun invoke(card: Any?) = ItemCallback(navigator, 6)(card)
}
