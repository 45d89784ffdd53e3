package video

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.video.ComicItem
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ui.theme.LocalTypography

/** A card of a feed: the cover at [ratio] (width / height), its title under it in the theme's typography; a tap calls [content] (a ContextResultHolder, an Action). */
@Composable
fun VideoCard(modifier: Modifier, entry: ComicItem, content: (Any?) -> Any?, ratio: Float = 16f / 9f) {
    // The whole column, cover and text, is the tap target, and content's return value is ignored.
    Column(modifier.clickable { content(entry) }) {
        AsyncImage(
            model = entry.cover,
            contentDescription = entry.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(ratio).clip(RoundedCornerShape(4.dp)),
        )
        val typography = LocalTypography.current
        // The explicit 13sp overrides body1's font size, and titles longer than two lines end in
        // an ellipsis.
        Text(entry.title, Modifier.padding(vertical = 4.dp), fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis, style = typography.body1)
        // No label row is drawn when the label is null or empty.
        entry.label?.takeIf(String::isNotEmpty)?.let { Text(it, fontSize = 11.sp, maxLines = 1, style = typography.caption) }
    }
}


/** A top bar's background image from [url] (the context loads it), over the style's background. */
fun BackgroundContent(context: Context, url: String?): @Composable BoxScope.() -> Unit = {
    if (url != null) AsyncImage(ImageRequest.Builder(context).data(url).build(), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
}
