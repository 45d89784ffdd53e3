/*
 * Builds a video list screen for a VideoListActivity in two layers chosen by kind. The default
 * kind applies SemanAppTheme with false as its first argument. Its content is kind 0 of this
 * class, which draws VideoList from the activity's state and then an optional search bar. Kind 0
 * keeps one item-click handler in the composition slot, so the list gets the same instance across
 * recompositions.
 */
package app.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.compose.compose
import app.ui.component.SearchTopAppBar
import app.ui.compose2.SemanAppTheme
import com.paulkman.nova.VideoListActivity
import kotlin.jvm.internal.Lambda
import videolist.VideoList

class VideoListActivityLambda(@JvmField val activity: VideoListActivity, @JvmField val kind: Int) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as Composer
            val changedValue = (p2 as Number).toInt()
            if ((changedValue and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1918317630, changedValue, -1, "com.paulkman.nova.VideoListActivity.onCreate.<anonymous>.<anonymous> (VideoListActivity.kt:24)"
                    )
                }
                // Composition stops with IllegalStateException while pageState is null. The other
                // values below are passed on as read.
                val pageState = activity.pageState.value
                    ?: error("Required value was null.")
                val actorId = activity.actorId.value
                val layout = activity.layout.value
                val showAdvertisement = activity.showAdvertisement.value
                val sortByRandom = activity.sortByRandom.value
                val orientation = activity.coverOrientation.value
                // The handler is created and stored only when composer.changed(activity) reports a
                // new activity or the slot is empty. Otherwise the stored SwitchLambda is reused,
                // so its identity stays stable for VideoList.
                composer.startReplaceGroup(223719079)
                val activityChanged = composer.changed(activity)
                val remembered = composer.rememberedValue()
                val onItemClick = if (activityChanged || remembered == Composer.Empty) {
                    SwitchLambda(activity, 1).also {
                        composer.updateRememberedValue(it)
                    }
                } else {
                    // A stored value that is not a function fails the cast below with
                    // ClassCastException.
                    remembered
                } as (Any?) -> Any?
                composer.endReplaceGroup()
                // refreshOnResume is read inline on each run rather than held in a local like the
                // values above.
                VideoList(
                    pageState,
                    actorId,
                    layout,
                    showAdvertisement,
                    sortByRandom,
                    orientation,
                    onItemClick,
                    activity.refreshOnResume.value,
                    null,
                    composer,
                    8
                )
                // The bar is drawn after the list, and only while a title exists.
                val title = activity.listViewModel.value.title.value
                if (title != null) {
                    composer.compose { SearchTopAppBar(title = title) }
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            val composer = p1 as Composer
            val changedValue = (p2 as Number).toInt()
            if ((changedValue and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -186249214, changedValue, -1, "com.paulkman.nova.VideoListActivity.onCreate.<anonymous> (VideoListActivity.kt:23)"
                    )
                }
                // This passes false where VideoActivityLambda passes the collected dark-mode
                // value, so this screen does not follow that flow.
                SemanAppTheme(
                    false,
                    composableLambda(composer,
                        1918317630,
                        true,
                        VideoListActivityLambda(activity, 0),
                    ),
                    composer,
                    48,
                    1
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
