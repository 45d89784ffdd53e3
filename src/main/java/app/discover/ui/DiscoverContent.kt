/*
 * Draws the discover tab as two panes: a fixed list of three categories on the left and the chosen
 * category's items on the right. The selected index is kept with rememberSaveable. Index 0 shows
 * the video filter's tags in a horizontal row, while 1 and 2 show a paged list of actors or
 * producers. A click builds a DiscoverResultRoute from the item's label, the category's filter key
 * and its id, then passes it to onOpen. Colors, shapes and padding come from LocalDiscoverTheme.
 */
package app.discover.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.compose
import app.config.FilterKey
import app.discover.theme.LocalDiscoverTheme
import discover.DiscoverResultRoute
import feed.PagedCards
import feed.rememberFilters
import feed.rememberPager
import people.Person

/**
 * The indexes match the selected value: 0 is tags, 1 is actors, 2 is producers. The names also
 * form the "全部" button label.
 */
private val categories = listOf("標籤", "演員", "片商")

/**
 * The discover tab's content: the categories in the left pane, the chosen one's tags, actors or
 * producers in the right; a click hands [onOpen] that item's result route, "全部" opens the whole
 * actor ([onActors]) or producer ([onProducers]) list.
 */
class DiscoverContent(
    private val padding: PaddingValues,
    private val onOpen: (Any?) -> Unit,
    private val onActors: (Any?) -> Unit,
    private val onProducers: (Any?) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        val theme = LocalDiscoverTheme.current
        // Starts on the tags category, and the index is saved across recreation.
        var selected by rememberSaveable { mutableIntStateOf(0) }
        Row(Modifier.fillMaxSize().padding(padding).padding(bottom = theme.extraBottomPadding)) {
            Column(Modifier.width(80.dp).fillMaxHeight().background(theme.leftPaneBackground, theme.paneShape)) {
                categories.forEachIndexed { i, name ->
                    Text(
                        name,
                        Modifier.clickable { selected = i }.padding(16.dp),
                        if (i == selected) theme.categoryTextSelectedColor else theme.categoryTextUnselectedColor ?: Color.Gray,
                    )
                }
            }
            Column(Modifier.weight(1f).background(theme.rightPaneBackground, theme.paneShape)) {
                if (selected == 0) {
                    // A null filter set shows no tags instead of failing.
                    val tags = rememberFilters("videos")?.tags.orEmpty()
                    Row(Modifier.horizontalScroll(rememberScrollState()).padding(8.dp)) {
                        tags.forEach { tag ->
                            Text(
                                tag,
                                Modifier.padding(4.dp).background(theme.compactTagBackground, theme.compactTagShape)
                                    .clickable { onOpen(DiscoverResultRoute(tag, FilterKey.Tag.value, tag)) }.padding(8.dp, 4.dp),
                                theme.compactTagForeground,
                            )
                        }
                    }
                } else {
                    // Any selection other than 1 is treated as producers here.
                    val filter = if (selected == 1) FilterKey.Actor else FilterKey.Producer
                    // For index 1 the label becomes "全部演員". Both callbacks receive null.
                    TextButton({ if (selected == 1) onActors(null) else onProducers(null) }) { Text("全部${categories[selected]}") }
                    val people = rememberPager<Person>(if (selected == 1) "actors" else "producers")
                    // The route uses the person's name as its title and the id as its value,
                    // whereas a tag route uses the tag for both.
                    PagedCards(people, card = Person::card) { onOpen(DiscoverResultRoute(it.name, filter.value, it.id)) }
                }
            }
        }
    }
}
