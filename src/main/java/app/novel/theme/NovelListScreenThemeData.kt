/*
 * Holds the novel list screen's settings; unset nullable fields stay null, and list padding
 * defaults to 8.dp on every side.
 */
package app.novel.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import app.ui.component.Background

data class NovelListScreenThemeData(
    val darkStatusIcons: Boolean? = null,
    val background: Background? = null,
    val listContentPadding: PaddingValues = PaddingValues(8.dp)
)
