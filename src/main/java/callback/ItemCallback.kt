package callback

import app.video.ComicItem
import app.videolist.VideoItem
import com.paulkman.nova.VideoActivity
import game.GameDetailRoute
import navigator.ChapterController

/**
 * A list item's click, through the app's [navigator]: kind 6 opens a game's detail page (the game
 * list's card, an [ComicItem]), kind 12 the video screen of an uploader's [VideoItem].
 */
class ItemCallback(private val navigator: ChapterController, private val kind: Int) : (Any?) -> Unit {
    /**
     * Kind 6 needs a ComicItem and kind 12 a VideoItem. The wrong item type throws
     * ClassCastException. Any other kind throws IllegalArgumentException.
     */
    override fun invoke(item: Any?) = when (kind) {
        6 -> (item as ComicItem).let { navigator.navigate(GameDetailRoute(it.id, it.title, 0)) }
        12 -> (item as VideoItem).let { VideoActivity.start(navigator.context, it.id, it.cover) }
        else -> throw IllegalArgumentException("ItemCallback kind $kind")
    }
}
