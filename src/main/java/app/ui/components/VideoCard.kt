package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.video.ComicItem

/** What a video card shows, and the video a tap on it hands on. */
data class VideoCardData(val card: ComicItem, val video: Any)

/** A video card of a grid; a tap calls [onClick] with the video. Before [data] loads, a grey placeholder. */
@Composable
fun VideoCard(modifier: Modifier, data: VideoCardData?, onClick: (Any?) -> Unit) {
    if (data == null) {
        // Until data loads, a grey rounded 16:9 box holds the card's place in the grid.
        Box(modifier.aspectRatio(16f / 9f).background(Color(0xFFE0E0E0), RoundedCornerShape(4)))
    } else {
        // The tap hands on data.video, not the ComicItem that is drawn.
        video.VideoCard(modifier, data.card, { onClick(data.video) })
    }
}

/** A popup's open state, moved between its values. */
class PopupState(open: Boolean = false) {
    /**
     * isOpen changes only through moveTo. As snapshot state, its readers recompose when it
     * changes.
     */
    var isOpen by mutableStateOf(open)
        private set

    fun moveTo(open: Boolean) {
        isOpen = open
    }
}

/** The value of a closed popup. */
fun closedPopupValue(): Boolean = false
