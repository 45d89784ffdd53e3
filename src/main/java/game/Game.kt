/*
 * Implements the game center: routes for a game's page and for the category, ranking and history
 * lists; a view model that pages games from the server or from this device's play history; and the
 * composables that draw them on the game theme's background. `GameScreens` wraps the list and
 * detail bodies as composable lambdas keyed for the graph. `GameHome` and `GameList` get their
 * paging data from `GameViewModel.games`. `GameDetail` loads one game by its route id and records
 * it as played once it starts. Column counts, spacing and colours come from
 * `SettingsStyleDefaults.LocalStyles`.
 */
package game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material.Button
import androidx.compose.material.DrawerValue
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ModalDrawer
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.comic.domain.HistoryRepository
import app.data.ServerJson
import app.main.SwitchLambda
import app.ui.component.BaseViewModel
import app.ui.component.ScreenBackgroundContainer
import app.video.ComicItem
import app.viewmodel.MenuList
import app.web.WebPage
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import feed.Loaded
import feed.PagedCards
import feed.TitledScreen
import feed.destination
import feed.rememberItem
import game.theme.SettingsStyleDefaults
import gamestate.ListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import navigator.ChapterController
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import repository.PageRepository
import app.main.ScreenLambda as BodyLambda
import app.navigation.screens.ScreenLambda as NavLambda

/** A game's page; [mode] 1 starts the game at once. */
@Serializable
data class GameDetailRoute(val id: String, val title: String?, val mode: Int)

/**
 * The games whose category matches `category`; `GameScreens.category` uses the name as both the
 * list title and the query.
 */
@Serializable
data class GameCategoryRoute(val category: String)

/**
 * Route of the list sorted by player count.
 */
@Serializable
object GameRankingRoute

/**
 * Route of the games recorded on this device by `GameViewModel.played`.
 */
@Serializable
object GameHistoryRoute

/** A game of the game center: its page at [url]. */
@Serializable
data class Game(
    val id: String,
    val title: String = "",
    val icon: String = "",
    val category: String = "",
    val rating: Double = 0.0,
    val players: Long = 0,
    val url: String = "",
) {
    /**
     * The card the shared grids draw, made from the id, title, icon and category in that order.
     * Click handlers pass this card onward, not the Game.
     */
    fun card() = ComicItem(id, title, icon, category)
}

/** The game screens' lists (the server's, or the games played on this device) and the route of a game's page. */
class GameViewModel(val handle: SavedStateHandle, private val pages: PageRepository, private val history: HistoryRepository) :
    BaseViewModel() {
    /**
     * When `history` is true, pages the stored records, decoding each saved JSON element back into
     * a Game. Otherwise pages the server's "games" list filtered and sorted by `state.query`; for
     * example the ranking passes `sort=players`.
     */
    fun games(state: ListState): Flow<PagingData<Game>> =
        if (state.history) history.source(HISTORY) { ServerJson.decodeFromJsonElement(Game.serializer(), it) }.pager()
        else pages.pager<Game>("games", state.query)

    /**
     * Launched in `viewModelScope`, so the recording is not cancelled when the composable that
     * asked for it leaves.
     */
    fun played(game: Game) = viewModelScope.launch { history.record(HISTORY, game.id, game) }

    private companion object {
        /**
         * The single history name used both by `played` and by `games`, so recorded games appear
         * in the history list.
         */
        const val HISTORY = "games"
    }
}

/** The game routes' destinations: a game's page, and the category, ranking and history lists. */
object GameScreens {
    /**
     * Invokes the detail body with the navigator, the argument 2 and no changed bits.
     */
    val detail = destination(0x47610001) { NavLambda(koinInject<ChapterController>(), 2).invoke(this, currentComposer, 0) }
    /**
     * For example, category "RPG" gives the title "RPG" and the query `category=RPG`.
     */
    val category = list(2) { it.toRoute<GameCategoryRoute>().category.let { c -> ListState(c, mapOf("category" to c)) } }
    val ranking = list(3) { ListState("排行榜", mapOf("sort" to "players")) }
    val history = list(4) { ListState("遊戲紀錄", history = true) }

    /**
     * Keys are 0x47610000 plus the list's number (2, 3, 4), so they never clash with the detail's
     * 0x47610001. `remember(entry)` builds the ListState once per back-stack entry, keeping the
     * same instance across recompositions.
     */
    private fun list(key: Int, state: (NavBackStackEntry) -> ListState) = destination(0x47610000 + key) { entry ->
        BodyLambda(remember(entry) { state(entry) }, 3).invoke(rememberSystemUiController(), currentComposer, 0)
    }
}

/** The game theme's background, its text white. */
@Composable
private fun GameBackground(content: @Composable ColumnScope.() -> Unit) =
    ScreenBackgroundContainer(SettingsStyleDefaults.LocalStyles.current.background) {
        // Text and icons inside default to white.
        CompositionLocalProvider(LocalContentColor provides Color.White) { Column(Modifier.fillMaxSize(), content = content) }
    }

/** The games in the theme's grid; with [onPlay] each has a start button. */
@Composable
private fun GameGrid(games: LazyPagingItems<Game>, onPlay: ((Game) -> Unit)? = null, onClick: (Game) -> Unit) {
    val theme = SettingsStyleDefaults.LocalStyles.current
    // Column count and spacing follow the theme. A start button goes under each card only when
    // `onPlay` is given, so `GameHome`'s grid has none.
    PagedCards(
        games, columns = GridCells.Fixed(theme.gameListSpan),
        horizontal = Arrangement.spacedBy(theme.gameListHorizontalSpace), vertical = Arrangement.spacedBy(theme.gameListVerticalSpace),
        card = Game::card, extra = { game -> if (onPlay != null) TextButton({ onPlay(game) }) { Text("開始遊戲") } }, onClick = onClick,
    )
}

/**
 * The game tab: all games ([onGame] takes a card), a refresh button that spins while they load, and
 * a drawer with the ranking, the play history and the categories.
 */
@Composable
fun GameHome(padding: PaddingValues, onRanking: () -> Unit, onCategory: (Any?) -> Unit, onHistory: () -> Unit, onGame: (Any?) -> Unit) {
    val viewModel = koinViewModel<GameViewModel>()
    // Remembered without a key, so the pager is built once per composition and survives
    // recompositions.
    val games = remember { viewModel.games(ListState("遊戲")) }.collectAsLazyPagingItems()
    val drawer = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val rotation = remember { Animatable(0f) }
    // True only during a refresh, not while further pages append, so scrolling does not spin the
    // icon.
    val loading = games.loadState.refresh is LoadState.Loading
    LaunchedEffect(loading) {
        // The effect restarts each time `loading` flips. While loading, it turns the angle from 0
        // to 360 every 800 ms, linearly and without end. When loading ends, the running animation
        // is cancelled and the angle snaps back to 0.
        if (loading) rotation.animateTo(360f, infiniteRepeatable(tween(800, easing = LinearEasing))) else rotation.snapTo(0f)
    }
    val theme = SettingsStyleDefaults.LocalStyles.current
    // The drawer menu receives the three navigation callbacks plus one that closes the drawer. The
    // suppression covers the unchecked graphics-layer lambda cast below.
    @Suppress("UNCHECKED_CAST")
    ModalDrawer(
        { MenuList.content(Modifier, onRanking, onHistory, onCategory, { scope.launch { drawer.close() } }, currentComposer, 0) },
        Modifier.padding(padding), drawer,
    ) {
        GameBackground {
            // The refresh icon gets the theme's modifier and a graphics layer driven by
            // `rotation`, so it spins with the animation; a tap refreshes the paged games.
            TopAppBar(
                title = { Text("遊戲") },
                navigationIcon = { IconButton({ scope.launch { drawer.open() } }) { Icon(Icons.Filled.Menu, "選單") } },
                actions = {
                    Icon(
                        Icons.Filled.Refresh, "重新整理",
                        Modifier.size(32.dp).then(SwitchLambda(theme, 15)(Modifier) as Modifier)
                            .graphicsLayer(SwitchLambda(rotation, 16) as GraphicsLayerScope.() -> Unit)
                            .clickable { games.refresh() }.padding(4.dp),
                    )
                },
            )
            // Home cards are passed on as ComicItem, not as Game.
            GameGrid(games) { onGame(it.card()) }
        }
    }
}

/** A list of games ([state]): a card's click hands [onItemClick] the card, its start button hands [onPlay] the game. */
@Composable
fun GameList(state: ListState, onItemClick: (Any?) -> Unit, onPlay: (Game) -> Unit) {
    val viewModel = koinViewModel<GameViewModel>()
    // Keyed on `state`, so a different state builds a new pager.
    val games = remember(state) { viewModel.games(state) }.collectAsLazyPagingItems()
    // The top bar shows the state's title, and its back arrow uses the ChapterController default.
    GameBackground { TitledScreen(state.title) { GameGrid(games, onPlay) { onItemClick(it.card()) } } }
}

/** A game's page (from the route): its details, its category ([onCategoryClick]), and the game itself once started. */
@Composable
fun GameDetail(onCategoryClick: (Any?) -> Unit, onBack: () -> Unit) {
    val viewModel = koinViewModel<GameViewModel>()
    // Decoded once from the view model's saved state, which carries the GameDetailRoute navigation
    // arguments.
    val route = remember { viewModel.handle.toRoute<GameDetailRoute>() }
    // Null while loading, then a Result. The title prefers the route's, then the loaded game's,
    // and is empty before loading finishes.
    val game by rememberItem<Game>("games", route.id)
    // `rememberSaveable` keeps a started game running across configuration changes. Mode 1, which
    // OpenGame sets, starts it immediately.
    var playing by rememberSaveable { mutableStateOf(route.mode == 1) }
    val theme = SettingsStyleDefaults.LocalStyles.current
    GameBackground {
        TitledScreen(route.title ?: game?.getOrNull()?.title.orEmpty(), onBack = onBack) {
            Loaded(game) {
                if (playing) {
                    // Keyed on the game id, so the play is recorded once per game while the page
                    // stays shown, not on every recomposition.
                    LaunchedEffect(it.id) { viewModel.played(it) }
                    WebPage(it.url, Modifier.fillMaxSize())
                } else Column(Modifier.fillMaxWidth().padding(16.dp).background(theme.detailSectionBgColor).padding(16.dp)) {
                    AsyncImage(it.icon, it.title, Modifier.size(96.dp))
                    Text(it.title, style = theme.labelTextStyle)
                    // Tapping the category hands its name to `onCategoryClick`.
                    Text(it.category, Modifier.clickable { onCategoryClick(it.category) }.padding(vertical = 8.dp), theme.gamePlatformBalanceTextColor)
                    Text("評分 ${it.rating} · ${it.players} 人在玩")
                    Button({ playing = true }) { Text("開始遊戲") }
                }
            }
        }
    }
}
