/*
 * Holds theming for the comic list screen: two optional nullable settings, and list padding that
 * defaults to 8dp on every side.
 */
package app.comic2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import app.ui.component.Background

data class ComicListScreenThemeData(
    val darkStatusIcons: Boolean? = null,
    val background: Background? = null,
    val listContentPadding: PaddingValues = PaddingValues(8.dp),
)
