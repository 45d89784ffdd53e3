package app.reader

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The novel reader's body text. */
val LocalReaderStyle = compositionLocalOf { TextStyle(color = Color.Black, fontSize = 18.sp) }
