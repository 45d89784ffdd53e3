package filter.ui

import androidx.compose.runtime.compositionLocalOf
import app.ui.component.ButtonStyle

/** The style of the filter screen's secondary (reset) button. */
val LocalSecondaryButtonStyle = compositionLocalOf { ButtonStyle() }
