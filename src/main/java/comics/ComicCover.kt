/*
 * Draws a tappable comic card: the cover image cropped to 3:4 with rounded corners, and an
 * optional one-line title under it.
 */
package comics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import data.Comic

/** A comic's cover ([coverModifier]) with [title] under it when [showTitle]; a tap calls [onClick]. */
@Composable
fun ComicCover(modifier: Modifier, coverModifier: Modifier, comic: Comic, title: String, showTitle: Boolean, onClick: () -> Unit) {
    Column(modifier.clickable(onClick = onClick)) {
        // coverModifier comes before fillMaxWidth, aspect ratio and clip, so its own modifiers act
        // outside the 3:4 crop.
        AsyncImage(
            comic.cover, comic.title,
            coverModifier.fillMaxWidth().aspectRatio(3f / 4f).clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop,
        )
        // An empty title falls back to the comic's own title, so passing "" shows comic.title.
        if (showTitle) Text(title.ifEmpty { comic.title }, fontSize = 13.sp, maxLines = 1)
    }
}
