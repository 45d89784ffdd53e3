/*
 * Draws a titled horizontal strip of paged items with a 更多 button, for either a comic list view
 * model or any DataSource. The two public functions take a Composer and run SectionRow through
 * compose. SectionList remembers the source's pager per source, so a recomposition does not start
 * paging again. Each slot is turned into a ComicItem by card, and a tap goes through open.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.comic.ComicListViewModel
import app.compose.compose
import app.data.DataSource
import app.model.WorkModel
import app.video.ComicItem
import app.videolist.VideoItem
import com.paulkman.nova.VideoActivity
import navigator.ChapterController
import org.koin.compose.koinInject
import video.VideoCard

/** Sections of a work: its title, a row of its items (a tap opens one), and "更多" opening the whole list. */
object ScreenSections {
    /** The comics of [viewModel]'s list under [work]'s title. */
    fun SectionCard(modifier: Modifier, work: WorkModel, viewModel: ComicListViewModel, more: () -> Unit, composer: Composer?, changed: Int) =
        composer!!.compose { SectionRow(modifier, work.title, viewModel.comics.collectAsLazyPagingItems(), more) }

    /** The items [source] pages (videos or comics) under [work]'s title. */
    @Suppress("UNCHECKED_CAST")
    fun SectionList(modifier: Modifier, work: WorkModel, source: DataSource<*>, more: () -> Unit, composer: Composer?, changed: Int) =
        composer!!.compose { SectionRow(modifier, work.title, remember(source) { (source as DataSource<Any>).pager() }.collectAsLazyPagingItems(), more) }

    @Composable
    private fun SectionRow(modifier: Modifier, title: String, items: LazyPagingItems<out Any>, more: () -> Unit) {
        // The controller and context are read here during composition and then handed to open on
        // each tap.
        val navigator = koinInject<ChapterController>()
        val context = LocalContext.current
        Column(modifier.fillMaxWidth()) {
            // The title takes the remaining width through weight, which pushes the 更多 button to
            // the end of the row.
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(title, Modifier.weight(1f))
                TextButton(more) { Text("更多") }
            }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 8.dp)) {
                // Reading items[index] is what lets the paging list load further pages as the row
                // scrolls. A slot that is not loaded yet is null, card returns null, and nothing
                // is drawn there.
                items(items.itemCount) { index ->
                    val item = items[index]
                    // Cards are 120dp wide with a 3:4 cover, so each one is 160dp tall.
                    card(item)?.let { VideoCard(Modifier.width(120.dp), it, { open(item, navigator, context) }, 3f / 4f) }
                }
            }
        }
    }

    /**
     * VideoItem and data.Comic values are copied into a ComicItem from their id, title and cover.
     * Any other type, null included, gives null.
     */
    private fun card(item: Any?): ComicItem? = when (item) {
        is ComicItem -> item
        is VideoItem -> ComicItem(item.id, item.title, item.cover)
        is data.Comic -> ComicItem(item.id, item.title, item.cover)
        else -> null
    }

    /** A video opens its screen, a comic its detail page. */
    private fun open(item: Any?, navigator: ChapterController, context: Context) {
        // Only a VideoItem starts VideoActivity, with its id and cover. A ComicItem or data.Comic
        // with id 42 navigates to /comic?comicId=42, and other values do nothing.
        if (item is VideoItem) VideoActivity.start(context, item.id, item.cover)
        else card(item)?.let { navigator.navigate("/comic?comicId=${it.id}") }
    }
}
