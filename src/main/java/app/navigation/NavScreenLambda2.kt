package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.container.ContentContainer
import app.content.PaddedContentLambda
import app.theme.ThemedSurface

/**
 * Navigation destination body: [variant] 0 wraps the profile content,
 * any other value shows the game content on a themed surface.
 */
fun NavScreenLambda2(paddingValues: PaddingValues, variant: Int): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    when (variant) {
        // Variant 0 reuses NavContentLambda with variant 0, so this branch always shows the
        // profile screen inside the container.
        0 -> ContentContainer(true, NavContentLambda(paddingValues, 0))
        else -> ThemedSurface(content = PaddedContentLambda(paddingValues, 4))
    }
}
