/*
 * Supplies the placeholders that view-model screens show while their state is not ready: a
 * spinner, stacked or gridded placeholder cards, a panel's title bar, body and closing rule, empty
 * and failure messages, and a dialog spinner. Each entry takes a Modifier, a nullable Composer and
 * changed flags and goes through the private part helper. That helper calls restartable with a
 * group key of 0x4c61_0000 plus the entry's selector, so selector 14 gives 0x4c61_000e, along with
 * a ComposeDispatcher holding the same modifier, flags and selector. Every selector from 12 to 20
 * is used by exactly one entry, so no two entries share a key.
 */
package app.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.wrappers.ComposeDispatcher
import app.compose.wrappers.restartable
import app.ui.widget.PlaceholderCard

// The view model screens' parts, called in lowered form by ComposeDispatcher selectors 12 to 20.

private fun Composer?.part(selector: Int, modifier: Modifier, changed: Int, content: @Composable () -> Unit) =
    restartable(0x4c61_0000 + selector, ComposeDispatcher(modifier, changed, selector), content)

/**
 * Centres grey text in a box sized by the caller's modifier; PanelEmpty and PanelError both use
 * it, so the two states look the same apart from their text.
 */
@Composable
private fun Message(modifier: Modifier, text: String) =
    Box(modifier, contentAlignment = Alignment.Center) { Text(text, color = Color.Gray) }

object ViewModelScreens {
    /** A screen still loading its state. */
    fun StatusContent(modifier: Modifier, composer: Composer?, changed: Int) = composer.part(12, modifier, changed) {
        // The spinner sits in the middle of whatever area the modifier gives the box; without a
        // size in the modifier, the box only wraps the indicator.
        Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}

/**
 * Card skeletons in two layouts: a single column and a two-by-two grid.
 */
object ViewModelCards {
    /** A list of cards still loading. */
    fun CardList(modifier: Modifier, composer: Composer?, changed: Int) = composer.part(13, modifier, changed) {
        // Always three full-width placeholder cards with 12dp gaps, however many real items will
        // follow.
        Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) { repeat(3) { PlaceholderCard(Modifier.fillMaxWidth()) } }
    }

    /** A grid of cards still loading, two to a row. */
    fun CardGrid(modifier: Modifier, composer: Composer?, changed: Int) = composer.part(14, modifier, changed) {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Two rows of two cards: weight(1f) gives the two cards of a row equal widths, with
            // 8dp between cards and 12dp between rows.
            repeat(2) { Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { repeat(2) { PlaceholderCard(Modifier.weight(1f)) } } }
        }
    }
}

/**
 * The pieces of a loading panel, plus its empty and failure states.
 */
object ViewModelPanels {
    /** A panel's title line, still loading. */
    fun PanelHeader(modifier: Modifier, composer: Composer?, changed: Int) = composer.part(15, modifier, changed) {
        // Padding comes before the width fraction, so the bar is inset by 8dp and takes 40% of the
        // width left inside that padding. The background comes after the height, so only the 16dp
        // bar is painted light grey with 2dp corners.
        Spacer(modifier.padding(8.dp).fillMaxWidth(0.4f).height(16.dp).background(Color(0xFFE0E0E0), RoundedCornerShape(2.dp)))
    }

    /**
     * One placeholder card; the same modifier goes both to the dispatcher and to the card itself.
     */
    fun PanelBody(modifier: Modifier, composer: Composer?, changed: Int) = composer.part(16, modifier, changed) { PlaceholderCard(modifier) }

    /** A panel's closing rule. */
    fun PanelFooter(modifier: Modifier, composer: Composer?, changed: Int) = composer.part(17, modifier, changed) {
        Spacer(modifier.fillMaxWidth().height(1.dp).background(Color(0x1F000000)))
    }

    /**
     * The panel's fixed empty-state text.
     */
    fun PanelEmpty(modifier: Modifier, composer: Composer?, changed: Int) = composer.part(18, modifier, changed) { Message(modifier, "暫無內容") }

    /**
     * The panel's fixed failure text; no retry is offered here.
     */
    fun PanelError(modifier: Modifier, composer: Composer?, changed: Int) = composer.part(19, modifier, changed) { Message(modifier, "載入失敗") }
}

object ViewModelDialogs {
    /** A dialog's body while it loads. */
    fun DialogContent(modifier: Modifier, composer: Composer?, changed: Int) = composer.part(20, modifier, changed) {
        // The background is applied before the padding, so the white 8dp-rounded area includes the
        // 24dp inset around the centred spinner.
        Box(modifier.background(Color.White, RoundedCornerShape(8.dp)).padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}
