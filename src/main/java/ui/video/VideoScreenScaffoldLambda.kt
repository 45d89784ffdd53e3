/*
 * Top-level body of the video screen, called with a SystemUiController. It lays out a full-size
 * Material Scaffold whose content is a VideoScreenContentLambda, then runs SystemBarsEffect. The
 * content is wrapped with composableLambda under key 1644538816, the same key the content lambda
 * uses for tracing. The Scaffold's padding is forwarded to it. Skipping and tracing follow the
 * same flag checks as the content lambda.
 */
package ui.video

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import app.compose.compose
import com.google.accompanist.systemuicontroller.SystemUiController

import app.ui.effects.SystemBarsEffect

class VideoScreenScaffoldLambda : (SystemUiController, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val instance = VideoScreenScaffoldLambda()
    }

    override operator fun invoke(
        systemUiController: SystemUiController,
        composer: Composer,
        i: Int,
    ) {
        var i = i
        if ((i and 14) == 0) {
            // When the caller gave no flag information for systemUiController, composer.changed
            // decides between 4 (changed) and 2 (unchanged).
            i = i or if (composer.changed(systemUiController)) 4 else 2
        }
        if ((i and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    346887230,
                    i,
                    -1,
                    "com.example.nova.ui.ComposableSingletons\$VideoScreenKt.lambda-1.<anonymous> (VideoScreen.kt:61)"
                )
            }
            val modifier = Modifier.fillMaxSize()
            // A new VideoScreenContentLambda carrying the current controller is built on every
            // non-skipped run and tracked under this composer.
            val composableLambda = composableLambda(
                composer, 1644538816, true,
                VideoScreenContentLambda(systemUiController)
            )
            composer.compose { Scaffold(
                modifier = modifier,
                content = { composableLambda(it, currentComposer, 0) }
            ) }
            // Runs after the Scaffold on every run that is not skipped.
            SystemBarsEffect.content(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }



}
