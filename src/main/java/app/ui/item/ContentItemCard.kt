/*
 * Renders a feed item as a tappable card with like, favourite and share buttons, and every
 * callback receives the same ComicItem.
 */
package app.ui.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.compose.compose
import app.video.ComicItem
import coil.compose.AsyncImage

/** A feed item's cover, title and label; a tap hands it to onClick, the buttons to the other three (lowered form). */
object ContentItemCard {
    fun content(
        item: ComicItem,
        onClick: (Any?) -> Unit,
        onLike: (Any?) -> Unit,
        onFavorite: (Any?) -> Unit,
        onShare: (Any?) -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        // The whole column is clickable, but the text buttons below take their own taps, so those
        // taps don't also reach onClick.
        Column(Modifier.fillMaxWidth().clickable { onClick(item) }) {
            // The cover is cropped to a 16:9 frame, so every cover gives the same card height for
            // a given width.
            AsyncImage(item.cover, item.title, Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentScale = ContentScale.Crop)
            Text(item.title)
            // No label line is drawn when label is null.
            item.label?.let { Text(it) }
            Row {
                listOf("喜歡" to onLike, "收藏" to onFavorite, "分享" to onShare)
                    .forEach { (label, action) -> TextButton(onClick = { action(item) }) { Text(label) } }
            }
        }
    }
}
