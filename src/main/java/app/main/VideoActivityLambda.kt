/*
 * Builds a video screen's content in two nested layers chosen by kind. The default kind collects
 * the dark-mode flow and applies SemanAppTheme. Its content is kind 0 of this class, which lays
 * out VideoActivityScaffold around ScreenLambda kind 0 for the same activity. Each layer wraps the
 * next in composableLambda under the same key that the inner layer uses for its trace event.
 */
package app.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.compose.compose
import app.ui.compose2.SemanAppTheme
import com.paulkman.nova.VideoActivity
import kotlin.jvm.internal.Lambda
import ui.theme.VideoActivityScaffold

class VideoActivityLambda(@JvmField val activity: VideoActivity, @JvmField val kind: Int) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as Composer
            val changedValue = (p2 as Number).toInt()
            // Example: changedValue 2 gives 2 and 11 = 2, so the scaffold is skipped while the
            // composer is skipping. 0 gives 0 and always composes.
            if ((changedValue and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -212041474, changedValue, -1, "com.paulkman.nova.VideoActivity.onCreate.<anonymous>.<anonymous> (VideoActivity.kt:21)"
                    )
                }
                VideoActivityScaffold(
                    null,
                    0L,
                    composableLambda(composer,
                        1466253956,
                        true,
                        ScreenLambda(activity, 0),
                    ),
                    composer,
                    384,
                    3
                )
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
                        1289052354, changedValue, -1, "com.paulkman.nova.VideoActivity.onCreate.<anonymous> (VideoActivity.kt:18)"
                    )
                }
                // The flow is collected with false as its starting value, so the theme gets false
                // until the flow emits. The state is lateinit and must be assigned inside the
                // block before .value is read; a read before that throws.
                val dark = activity.screenViewModel().darkModeFlow.value
                    .let { flow -> lateinit var state: State<Boolean>; composer.compose { state = flow.collectAsState(false) }; state }.value
                // Both layers are rebuilt through composableLambda on each run, but under fixed
                // keys, so the composition tracks them as the same lambdas.
                SemanAppTheme(
                    dark,
                    composableLambda(composer,
                        -212041474,
                        true,
                        VideoActivityLambda(activity, 0),
                    ),
                    composer,
                    48,
                    0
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
