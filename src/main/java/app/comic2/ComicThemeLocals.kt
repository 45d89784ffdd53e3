package app.comic2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A comic cover's title and subtitle text and its corners. */
data class ComicCoverStyle(
    val titleStyle: TextStyle = TextStyle(color = Color.White, fontSize = 14.sp),
    val subtitleStyle: TextStyle = TextStyle(color = Color.Gray, fontSize = 10.sp),
    val shape: Shape = RoundedCornerShape(10.dp),
)

/**
 * One shared default instance, returned wherever no provider sets the screen theme.
 */
val DefaultComicScreenThemeData = ComicScreenThemeData()

/**
 * Read where no provider sets a cover style; a provided value makes its readers recompose when it
 * changes.
 */
val LocalComicCoverStyle = compositionLocalOf { ComicCoverStyle() }

val LocalComicScreenThemeData = compositionLocalOf { DefaultComicScreenThemeData }

/** The comic reader's page background. */
val LocalComicReaderStyle = compositionLocalOf { Color.Black }
