/*
 * Holds a composable lambda with BoxScope as its receiver that draws the launch screen background
 * across the full available size.
 */
package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object LaunchScreenBox {
    val INSTANCE: @Composable BoxScope.() -> Unit = {
        LaunchScreenBackground(Modifier.fillMaxSize())
    }
}
