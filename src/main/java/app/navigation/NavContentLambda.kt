package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.actions.ViewModelAction
import navigator.ChapterController
import app.discover.DiscoverScreen
import account.businesscoop.MyProfileScreen
import org.koin.compose.koinInject

/**
 * Destination content: [variant] 0 shows the profile screen, any other value
 * the discover screen backed by a [ChapterController].
 */
fun NavContentLambda(paddingValues: PaddingValues, variant: Int): @Composable () -> Unit = {
    when (variant) {
        0 -> MyProfileScreen(paddingValues)
        else -> {
            // Resolved from Koin and remembered across recompositions.
            val viewModel = koinInject<ChapterController>()
            // All three actions share the same view model and differ only by their index, 19, 20
            // and 21.
            DiscoverScreen(
                paddingValues,
                ViewModelAction(viewModel, 19),
                ViewModelAction(viewModel, 20),
                ViewModelAction(viewModel, 21)
            )
        }
    }
}
