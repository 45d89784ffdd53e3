package ui.video

import android.content.Context
import app.auth.IntentUtils
import app.auth.showToast
import app.video.ComicItem
import com.paulkman.nova.VideoActivity
import com.paulkman.nova.VideoListActivity
import app.nova.dispatch.DispatchLambda
import config.ActorItem
import query.ComicPageState

/**
 * One-argument callbacks that need a Context, by kind: 6 and 11 open the video screen for a video
 * card (a [ComicItem]), 8 for a video id, 7 and 10 the video list of a query, 9 and 12 an actor's
 * videos (an actor id, an [ActorItem]), 14 opens a link, 16 and 25 show an error message.
 */
class ContextResultHolder(private val context: Context, private val kind: Int) : (Any?) -> Any? {
    /**
     * p1 must be the type its kind expects, or the cast throws ClassCastException. A kind not
     * listed throws IllegalArgumentException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A card without a cover opens with an empty cover string.
        6, 11 -> (p1 as ComicItem).let { VideoActivity.start(context, it.id, it.cover ?: "") }
        7, 10 -> VideoListActivity.start(context, p1 as ComicPageState, null, false)
        8 -> VideoActivity.start(context, p1 as String, "")
        // Wraps the bare id in an ActorItem with a null second field, so it takes the same kind-5
        // dispatch as kind 12.
        9 -> DispatchLambda(5, context, ActorItem(p1 as String, null))()
        12 -> DispatchLambda(5, context, p1 as ActorItem)()
        14 -> IntentUtils.openUrl(context, p1 as String)
        16, 25 -> context.showToast(p1 as String)
        else -> throw IllegalArgumentException("ContextResultHolder kind $kind")
    }
}
