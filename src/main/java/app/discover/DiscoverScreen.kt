package app.discover

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import screen.lambda.ScreenContentLambda

/** The discover tab: its body (ScreenContentLambda kind 3) on the discover theme's background. */
@Composable
fun DiscoverScreen(padding: PaddingValues, onOpen: (Any?) -> Unit, onActors: (Any?) -> Unit, onProducers: (Any?) -> Unit) =
    ScreenContentLambda(padding, onOpen, onActors, onProducers, 3).invoke(currentComposer, 0)
