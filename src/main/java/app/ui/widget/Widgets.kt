/*
 * Draws grey loading placeholders for one card and for a list of cards. Both wrappers call
 * restartable with the given composer, modifier and changed flags.
 */
package app.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.wrappers.ComposeDispatcher
import app.compose.wrappers.restartable

/**
 * The one grey shared by every placeholder shape in this file.
 */
private val placeholder = Color(0xFFE0E0E0)

/** A card's shape while its item loads: a cover and a title line in grey. */
@Composable
fun PlaceholderCard(modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The cover block is 16:9 of the card's width, matching ContentItemCard's cover.
        Spacer(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(placeholder, RoundedCornerShape(4.dp)))
        // The title line is 70% of the width and 12dp tall.
        Spacer(Modifier.fillMaxWidth(0.7f).height(12.dp).background(placeholder, RoundedCornerShape(2.dp)))
    }
}

object WidgetCards {
    fun WidgetCard(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_001c, ComposeDispatcher(modifier, changed, 28)) { PlaceholderCard(modifier) }
}

object WidgetLists {
    /** A list's shape while it loads: four placeholder cards. */
    fun WidgetList(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_001d, ComposeDispatcher(modifier, changed, 29)) {
            // Each card gets its own full-width modifier, and the caller's modifier applies only
            // to the column, with 12dp between cards.
            Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) { repeat(4) { PlaceholderCard(Modifier.fillMaxWidth()) } }
        }
}
