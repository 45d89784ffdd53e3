/*
 * Builds the bottom bar's box-scoped content. It provides the style's unselected text colour and
 * text style to everything inside, then lays the items out in one vertically centred, full-width
 * row.
 */
package app.ui.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui.theme.BottomNavigationStyleData

/** The bottom bar's items in a full-width row, labelled in the style's unselected text by default. */
fun NovaBottomNavigationContent(
    style: BottomNavigationStyleData,
    content: @Composable () -> Unit,
): @Composable BoxScope.() -> Unit = {
    CompositionLocalProvider(LocalContentColor provides style.unselectedTextStyle.color) {
        // Items can override these defaults by setting their own colour or text style.
        ProvideTextStyle(style.unselectedTextStyle) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) { content() }
        }
    }
}
