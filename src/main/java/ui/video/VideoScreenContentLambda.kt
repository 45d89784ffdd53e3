/*
 * Scaffold content for the video screen. It pads by the scaffold's PaddingValues and gets a
 * VideoViewModel through Koin. It then collects the view model's uiState into Compose state and
 * renders VideoScreenContent. That call gets the current state, the view model and a ScreenAction
 * built from the held SystemUiController and the local Context. VideoScreenScaffoldLambda creates
 * one of these each time it runs and registers it under key 1644538816.
 */
package ui.video

import android.content.Context

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import app.videolist.VideoItem

import app.compose.wrappers.ScreenAction

import app.compose.compose
import com.google.accompanist.systemuicontroller.SystemUiController

import app.video.VideoViewModel

import org.koin.androidx.compose.koinViewModel

class VideoScreenContentLambda(val systemUiController: SystemUiController) :
    (PaddingValues, Composer, Int) -> Unit {

    @OptIn(InternalComposeApi::class)
    override operator fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        i: Int,
    ) {
        var i = i
        // 14 masks the flag bits for paddingValues. If they are zero the caller gave no
        // information, so composer.changed decides: 4 means changed and 2 means unchanged.
        if ((i and 14) == 0) {
            i = i or if (composer.changed(paddingValues)) 4 else 2
        }
        // 91 masks bits 0, 1, 3, 4 and 6, and 18 keeps only bits 1 and 4. For example, i = 18
        // (padding known unchanged) gives 18 and, while skipping, the body is skipped.
        if ((i and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1644538816,
                    i,
                    -1,
                    "com.example.nova.ui.ComposableSingletons\$VideoScreenKt.lambda-1.<anonymous>.<anonymous> (VideoScreen.kt:64)"
                )
            }
            val context: Context = composer.consume(LocalContext)
            // Both lateinit locals are assigned inside the compose block and read right after it,
            // so that block must run and set both; otherwise reading them throws.
            lateinit var viewModel: VideoViewModel
            lateinit var uiState: State<Any?>
            composer.compose { viewModel = koinViewModel(); uiState = viewModel.uiState().collectAsState() }
            // uiState.value is cast to VideoItem, so the view model's state must hold a VideoItem
            // whenever this runs.
            VideoScreenContent.content(
                Modifier.padding(paddingValues),
                uiState.value as VideoItem,
                viewModel,
                ScreenAction(7, systemUiController, context),
                composer,
                576
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
