/*
 * Builds one uploader's page from two lookups: the uploader record fetched by id and a paged list
 * of videos filtered by that id. The uploader's name titles the screen once it loads, and the
 * header row draws only from the loaded value. Each video becomes a card in a two-column grid, and
 * its click is passed on unchanged.
 */
package uploader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.compose
import app.locals.UploaderThemes
import app.ui.component.ScreenBackgroundContainer
import app.video.ComicItem
import app.videolist.VideoItem
import app.widget.LocalUploaderCover
import coil.compose.AsyncImage
import feed.Loaded
import feed.PagedCards
import feed.TitledScreen
import feed.rememberItem
import feed.rememberPager
import kotlinx.serialization.Serializable

/** An uploader as the server lists them. */
@Serializable
data class Uploader(val id: String, val name: String = "", val avatar: String = "", val followers: Long = 0, val bio: String = "")

/** The uploader page (lowered): [uploaderId]'s avatar, name and bio over their videos; a video goes to [onItemClick]. */
fun UploaderScreen(uploaderId: String, onItemClick: (Any?) -> Unit, onBack: () -> Unit, composer: Composer, changed: Int) = composer.compose {
    val theme = UploaderThemes.LocalUploaderTheme.current
    /**
     * The state wraps a result, so the title below unwraps it with getOrNull and shows an empty
     * name while loading or after a failure.
     */
    val uploader by rememberItem<Uploader>("uploaders", uploaderId)
    val videos = rememberPager<VideoItem>("videos", mapOf("uploader" to uploaderId))
    ScreenBackgroundContainer(theme.background) {
        TitledScreen(uploader?.getOrNull()?.name.orEmpty(), onBack = onBack) {
            Loaded(uploader) {
                Row(Modifier.padding(16.dp)) {
                    AsyncImage(it.avatar, it.name, Modifier.size(64.dp).clip(LocalUploaderCover.current))
                    Column(Modifier.padding(start = 12.dp)) {
                        Text(it.name, style = theme.uploaderNameStyle)
                        Text("${it.followers} 粉絲", style = theme.bodyTextStyle)
                        Text(it.bio, style = theme.bodyTextStyle)
                    }
                }
            }
            Text("影片", Modifier.padding(horizontal = 16.dp), style = theme.emphasisTextStyle)
            // Each VideoItem is turned into a ComicItem of its id, title and cover for the card.
            // onItemClick receives the item that the grid passes to onClick.
            PagedCards(videos, columns = GridCells.Fixed(2), ratio = 16f / 9f, card = { ComicItem(it.id, it.title, it.cover) }, onClick = onItemClick)
        }
    }
}
