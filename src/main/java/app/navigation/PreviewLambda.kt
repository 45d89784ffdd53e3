/*
 * A callable object that lets navigation render a tab destination with its animation scope and
 * back-stack entry; both branches show BottomTabScreen and ignore scope and entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.screens.BottomTabScreen

/**
 * Destination content for two bottom-navigation tabs, selected by [variant].
 */
class PreviewLambda(private val variant: Int) {
    @Composable
    operator fun invoke(scope: androidx.compose.animation.AnimatedContentScope, entry: androidx.navigation.NavBackStackEntry) {
        when (variant) {
            0 -> BottomTabScreen()
            else -> BottomTabScreen()
        }
    }


    /**
     * Shared instances for variants 0 and 1; the class holds no state besides variant.
     */
    companion object {
        val lambda2Instance = PreviewLambda(0)
        val lambda3Instance = PreviewLambda(1)
    }
}
