/*
 * Builds the bodies of two navigation destinations, each returned as a composable lambda that runs
 * in an animated content scope and receives the back stack entry. The search body gets its
 * SearchViewModel from Koin and passes the view model's state reader and keyword actions on to
 * SearchScreen. The player body reads its arguments from the entry and shows the player inside a
 * ScreenContainer.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.screen.ScreenContainer
import org.koin.compose.koinInject
import searchmodel.SearchViewModel
import searchscreen.SearchScreen
import shortvideo.ShortVideoPlayerContent
import shortvideo.ShortVideoRoute

/**
 * SearchScreen gets a function that reads uiState each time it is called, not a value taken once
 * when the body runs.
 */
fun searchScreenContent(
    onFirstAction: (String) -> Unit,
    onSecondAction: (String) -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val viewModel = koinInject<SearchViewModel>()
    SearchScreen(
        { viewModel.uiState },
        onFirstAction,
        onSecondAction,
        { keyword: String -> viewModel.onKeywordChange(keyword) },
        { viewModel.clearHistory() },
        { keyword: String -> viewModel.search(keyword) },
        { keyword: String -> viewModel.deleteHistory(keyword) },
    )
}

/**
 * The entry's arguments are decoded as a ShortVideoRoute, so this body only fits a destination
 * declared with that route type.
 */
fun shortVideoPlayerScreenContent(
    onBack: () -> Unit,
    onOpenList: () -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<ShortVideoRoute>()
    val group = route.group
    val videoId = route.videoId

    ScreenContainer {
        ShortVideoPlayerContent(
            groupOnly = group,
            currentVideoId = videoId,
            onBack = onBack,
            onOpenList = onOpenList,
        )
    }
}
