package container

import androidx.compose.runtime.compositionLocalOf
import ui.theme.ThemeData

/** The modifiers of list containers: after a section and around each item. */
val LocalContainerStyle = compositionLocalOf { ThemeData() }
