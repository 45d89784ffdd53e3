/*
 * Defines the filter page's route and its content: the user toggles tags from the "videos" filters
 * and picks one sort option, both kept across recreation by rememberSaveable, and the confirm
 * button hands a ComicPageState built from them to onConfirm. Nothing leaves the page until
 * confirm is pressed.
 */
package panel

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.compose.compose
import app.config.OptionKey
import feed.Choice
import feed.TitledScreen
import feed.rememberFilters
import kotlinx.serialization.Serializable
import query.ComicPageState

/** The filter page's route (the CMS head's filter button opens it). */
@Serializable
object PanelRoute

/** The filter page: pick video tags and a sort, then [onConfirm] takes that query (a ComicPageState). */
class PanelContent(private val padding: PaddingValues, private val onConfirm: (Any?) -> Any?) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) = composer.compose {
        var tags by rememberSaveable { mutableStateOf(listOf<String>()) }
        var sort by rememberSaveable { mutableStateOf(OptionKey.Newest) }
        TitledScreen("篩選", Modifier.padding(padding)) {
            Text("標籤", Modifier.padding(8.dp))
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // Tapping a tag adds it if absent and removes it if present, so tags never holds
                // duplicates; while the filters are null the row stays empty.
                rememberFilters("videos")?.tags?.forEach { tag -> Choice(tag, tag in tags) { tags = if (tag in tags) tags - tag else tags + tag } }
            }
            Text("排序", Modifier.padding(8.dp))
            Row { OptionKey.entries.forEach { Choice(it.title, it == sort) { sort = it } } }
            // The sort is passed by its value string, which ComicPageState.toQuery later sends as
            // the "sort" parameter; an empty tag list is left out of the query.
            Button({ onConfirm(ComicPageState(tagIds = tags, sortBy = sort.value)) }, Modifier.padding(8.dp)) { Text("確定") }
        }
    }
}
