/*
 * Builds composable lambdas that place a list body inside AppScaffold, taking the scaffold's top
 * bar from the screen args. The comic and novel variants take the same parameters and differ only
 * in which body they show. The untyped uiState is passed to the body unchanged.
 */
package app.comic

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.novel.NovelListBody
import app.novel.NovelListViewModel
import app.ui.layout.AppScaffold
import app.ui.screen.ScreenContentScope
import comic.ComicListArgs
import novel.NovelListArgs

/** Content of the comic list screen, laid out inside the screen scaffold. */
@OptIn(ExperimentalMaterialApi::class)
internal fun comicListScreenContent(
    args: ComicListArgs,
    title: String,
    onBack: () -> Unit,
    pullRefreshState: PullRefreshState,
    viewModel: ComicListViewModel,
    category: String,
    onItemClick: (String) -> Unit,
    uiState: State<*>,
): @Composable (ScreenContentScope) -> Unit = {
    AppScaffold(topBar = args.topBar) {
        // Args supplies only the top bar here; every other parameter goes straight to the body.
        ComicListBody(title, onBack, pullRefreshState, viewModel, category, onItemClick, uiState)
    }
}

/** Content of the novel list screen, laid out inside the screen scaffold. */
@OptIn(ExperimentalMaterialApi::class)
internal fun novelListScreenContent(
    args: NovelListArgs,
    title: String,
    onBack: () -> Unit,
    pullRefreshState: PullRefreshState,
    viewModel: NovelListViewModel,
    category: String,
    onItemClick: (String) -> Unit,
    uiState: State<*>,
): @Composable (ScreenContentScope) -> Unit = {
    AppScaffold(topBar = args.topBar) {
        // Unlike the comic variant, the novel body also receives args itself.
        NovelListBody(title, onBack, pullRefreshState, viewModel, category, args, onItemClick, uiState)
    }
}
