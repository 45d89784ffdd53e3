/*
 * Provides list pieces in the lowered form, each taking a nullable Composer and change flags,
 * asserting the composer is non-null and rendering through compose. Every piece only draws and
 * calls back to its caller. What little state one keeps, such as a menu's open flag or a selected
 * index, is remembered inside its own composition, so it survives recomposition but resets when
 * the piece leaves composition.
 */
package app.ui.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.compose
import app.model.OptionModel
import app.model.UserModel
import coil.compose.AsyncImage

/** What a list does with an item it hands on. */
typealias ListAction = (Any?) -> Unit

object ActionBars {
    /** The bar of a video's like, favourite, share and more buttons. */
    fun ActionBar(onLike: () -> Unit, onFavorite: () -> Unit, onShare: () -> Unit, onMore: () -> Unit, composer: Composer?, changed: Int) =
        composer!!.compose {
            // SpaceEvenly gives the four buttons equal gaps, the two outer edges included.
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceEvenly) {
                // Each label is paired with its action, so reordering this list moves buttons and
                // handlers together.
                listOf("喜歡" to onLike, "收藏" to onFavorite, "分享" to onShare, "更多" to onMore)
                    .forEach { (label, action) -> TextButton(onClick = action) { Text(label) } }
            }
        }
}

object ItemRows {
    /** A user's avatar and name (a tap calls [onClick]) and a "⋮" menu of [options] handing the picked one to [onOption]. */
    fun UserRow(user: UserModel, options: OptionModel, onOption: (Any?) -> Unit, onClick: () -> Unit, composer: Composer?, changed: Int) =
        composer!!.compose {
            // Remembered per row, so the dropdown stays open or closed across recompositions of
            // the row.
            var menu by remember { mutableStateOf(false) }
            // clickable comes before padding, so the whole padded row, avatar and name included,
            // answers a tap.
            Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The grey fill is clipped to the circle and shows behind the avatar until the
                // image draws over it.
                AsyncImage(user.avatar, null, Modifier.size(40.dp).clip(CircleShape).background(Color.LightGray))
                // weight(1f) lets the name take the leftover width, which pushes the menu button
                // to the row's end.
                Text(user.name, Modifier.weight(1f).padding(horizontal = 8.dp))
                // The Box anchors the dropdown to the menu button rather than to the whole row.
                Box {
                    TextButton({ menu = true }) { Text("⋮") }
                    DropdownMenu(menu, { menu = false }) {
                        // Picking an entry closes the menu first and then hands the picked option
                        // to onOption; each option is shown as its own text.
                        options.options.forEach { DropdownMenuItem({ menu = false; onOption(it) }) { Text(it) } }
                    }
                }
            }
        }
}

object ListSections {
    /** A list of [items] with the tapped one marked; a tap hands it to [onSelect], a long press to [onLongPress]. */
    @OptIn(ExperimentalFoundationApi::class)
    fun SelectableList(modifier: Modifier, items: List<Any?>, onSelect: ListAction, onLongPress: ListAction, composer: Composer?, changed: Int) =
        composer!!.compose {
            // -1 means nothing is marked yet. The mark stores an index, not an item, so if items
            // change order it stays on the same position.
            var selected by remember { mutableIntStateOf(-1) }
            LazyColumn(modifier) {
                // A tap sets the mark and then calls onSelect. A long press calls onLongPress
                // without moving the mark.
                itemsIndexed(items) { index, item ->
                    Text(
                        item.toString(),
                        Modifier.fillMaxWidth()
                            .background(if (index == selected) Color(0x1F2196F3) else Color.Transparent)
                            .combinedClickable(onLongClick = { onLongPress(item) }) { selected = index; onSelect(item) }
                            .padding(12.dp),
                    )
                }
            }
        }
}
