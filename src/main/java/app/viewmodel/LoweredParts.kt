package app.viewmodel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.compose
import feed.rememberFilters
import game.Game
import game.GameDetail
import game.GameHome
import game.GameList
import gamestate.ListState

// Lowered entries (an explicit Composer and changed flags) of the game, search and reader parts.

/** A game's page: [onCategoryClick] takes its category, [onBack] leaves. */
object GameScreen {
    fun Content(onCategoryClick: (Any?) -> Unit, onBack: () -> Unit, composer: Composer, changed: Int) =
        composer.compose { GameDetail(onCategoryClick, onBack) }
}

/** A game list ([state]): a card's click goes to [onItemClick], a start button to [onPlay]. */
fun ContentScaffold(state: ListState, onItemClick: (Any?) -> Unit, onPlay: (Game) -> Unit, composer: Composer, changed: Int) =
    composer.compose { GameList(state, onItemClick, onPlay) }

/** The game tab inside the main screen's [padding]; its drawer opens the ranking, the history and the categories. */
fun DrawerScaffold(
    padding: PaddingValues,
    onRanking: () -> Unit,
    onCategory: (Any?) -> Unit,
    onHistory: () -> Unit,
    onGame: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
) = composer.compose { GameHome(padding, onRanking, onCategory, onHistory, onGame) }

/** A one-line text field showing [value]; edits go to [onValueChange]. */
object InputField {
    fun content(
        modifier: Modifier,
        value: String,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        onValueChange: (String) -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        // singleLine makes the keyboard show its action key instead of a newline, so
        // keyboardActions receives Enter.
        TextField(value, onValueChange, modifier, singleLine = true, placeholder = { Text("搜索") },
            keyboardOptions = keyboardOptions, keyboardActions = keyboardActions)
    }
}

/** The game drawer's menu: the ranking, the play history and each game category; each choice also [onClose]s it. */
object MenuList {
    fun content(
        modifier: Modifier,
        onRanking: () -> Unit,
        onHistory: () -> Unit,
        onCategory: (Any?) -> Unit,
        onClose: () -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        Column(modifier.padding(8.dp)) {
            // Every entry runs its action first and then closes the drawer.
            val item = @Composable { text: String, action: () -> Unit ->
                Text(text, Modifier.clickable { action(); onClose() }.padding(12.dp))
            }
            item("排行榜", onRanking)
            item("遊戲紀錄", onHistory)
            Text("分類", Modifier.padding(12.dp), Color.Gray)
            // Categories come from the "games" filters. While those are null, only the heading
            // shows under the two fixed entries.
            rememberFilters("games")?.categories?.forEach { category -> item(category) { onCategory(category) } }
        }
    }

    /**
     * This is the same menu, inset by the host's padding, with the same close-after-choice rule.
     */
    fun paddedContent(padding: PaddingValues, onRanking: () -> Unit, onHistory: () -> Unit, onCategory: (Any?) -> Unit, onClose: () -> Unit, composer: Composer, changed: Int) =
        content(Modifier.padding(padding), onRanking, onHistory, onCategory, onClose, composer, changed)
}

/** The novel reader's bar: the previous chapter, the next, the chapter list, and leaving. */
object OptionsPanel {
    fun content(modifier: Modifier, onPrevious: () -> Unit, onNext: () -> Unit, onChapters: () -> Unit, onClose: () -> Unit, composer: Composer, changed: Int) =
        composer.compose {
            Row(modifier) {
                // On screen the order is previous, chapters, next, leave, which is not the
                // parameter order. Each button gets an equal share of the row's width.
                listOf("上一章" to onPrevious, "目錄" to onChapters, "下一章" to onNext, "離開" to onClose).forEach { (text, action) ->
                    TextButton(action, Modifier.weight(1f)) { Text(text) }
                }
            }
        }
}
