/*
 * Lays out the video's action row as five text buttons spread evenly across the full width, in the
 * composer-taking form.
 */
package app.ui.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.compose

/** The video's action row: like, favourite, share, playback line and more (lowered form). */
object ActionBar {
    fun content(
        onLike: () -> Unit,
        onFavorite: () -> Unit,
        onShare: () -> Unit,
        onLines: () -> Unit,
        onMore: () -> Unit,
        composer: Composer,
        changed: Int,
    ) = composer.compose {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceEvenly) {
            // The label and callback pairs fix the button order. Each button calls only its own
            // callback, so adding an action means adding a pair here.
            listOf("喜歡" to onLike, "收藏" to onFavorite, "分享" to onShare, "線路" to onLines, "更多" to onMore)
                .forEach { (label, action) -> TextButton(onClick = action) { Text(label) } }
        }
    }
}
