/*
 * Draws the search screen from one SearchUiState and hands every user action back through
 * callbacks. The only state it keeps itself is the chosen result tab. The keyword box's search
 * action and the button both search the current state.keyword. Whether searched is null decides
 * between the history list and the results. The results switch between two paged grids, one fed by
 * state.videos and one by state.actors, and each tapped item's id goes to its click callback.
 */
package searchscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.component.ScreenBackgroundContainer
import app.video.ComicItem
import app.viewmodel.InputField
import feed.Choice
import feed.PagedCards
import kotlinx.coroutines.flow.StateFlow
import people.Person
import searchmodel.SearchUiState
import ui.search.theme.LocalSearchScreenThemeData

/**
 * The search screen: the keyword box, then the search history (a tap searches it again) or the
 * results: videos ([onVideoClick] takes a video's id) and actors ([onActorClick] takes an actor's id).
 */
@Composable
fun SearchScreen(
    uiState: () -> StateFlow<SearchUiState>,
    onVideoClick: (String) -> Unit,
    onActorClick: (String) -> Unit,
    onKeywordChange: (String) -> Unit,
    onClearHistory: () -> Unit,
    onSearch: (String) -> Unit,
    onDeleteHistory: (String) -> Unit,
) {
    // The box shows state.keyword, so a typed character appears only after onKeywordChange has
    // updated this state and it comes back through the flow.
    val state by uiState().collectAsState()
    val theme = LocalSearchScreenThemeData.current
    ScreenBackgroundContainer(theme.background) {
        Column {
            Row(Modifier.statusBarsPadding().padding(theme.topAppBarContentPadding), verticalAlignment = Alignment.CenterVertically) {
                // The keyboard's search action runs the same onSearch as the button next to the
                // box.
                InputField.content(
                    Modifier.weight(1f), state.keyword, KeyboardOptions(imeAction = ImeAction.Search),
                    KeyboardActions(onSearch = { onSearch(state.keyword) }), onKeywordChange, currentComposer, 0,
                )
                // The keyword is passed on untrimmed; SearchViewModel.search trims it and ignores
                // a blank one.
                TextButton({ onSearch(state.keyword) }) { Text("搜索", style = theme.searchInputTextStyle) }
            }
            // searched stays null until a search runs, so history shows first;
            // SearchViewModel.onKeywordChange resets it to null when the box is emptied.
            if (state.searched == null) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("搜索紀錄", Modifier.weight(1f))
                    // The clear button appears only when there is history to clear.
                    if (state.history.isNotEmpty()) TextButton(onClearHistory) { Text("清除") }
                }
                state.history.forEach { keyword ->
                    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                        // A tap searches the entry directly without going through onKeywordChange;
                        // with SearchViewModel.search the new state carries the keyword, so the
                        // box then shows it.
                        Text(keyword, Modifier.weight(1f).clickable { onSearch(keyword) }.padding(8.dp))
                        // The cross removes only this one keyword from the history.
                        Text("✕", Modifier.clickable { onDeleteHistory(keyword) }.padding(8.dp), theme.clearButtonTint)
                    }
                }
            } else {
                // The tab index (0 videos, 1 actors) survives configuration changes through
                // rememberSaveable and is kept across searches made from the results. Leaving the
                // results by emptying the box drops it back to 0.
                var tab by rememberSaveable { mutableIntStateOf(0) }
                Row { listOf("影片", "演員").forEachIndexed { i, name -> Choice(name, i == tab) { tab = i } } }
                if (tab == 0) {
                    // Videos use two fixed columns of 16:9 cards, and only the id, title and cover
                    // reach ComicItem.
                    PagedCards(state.videos.collectAsLazyPagingItems(), columns = GridCells.Fixed(2), ratio = 16f / 9f,
                        card = { ComicItem(it.id, it.title, it.cover) }) { onVideoClick(it.id) }
                } else {
                    // Actors use PagedCards' default columns and ratio, and Person::card draws
                    // each one.
                    PagedCards(state.actors.collectAsLazyPagingItems(), card = Person::card) { onActorClick(it.id) }
                }
            }
        }
    }
}
