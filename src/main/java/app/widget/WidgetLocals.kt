package app.widget

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

/** The drawable shown when there is no network (none by default). */
val LocalNoNetworkState = compositionLocalOf<Int?> { null }

/** The fill of progress bars. */
val LocalProgressStyle = compositionLocalOf<Brush> { SolidColor(Color.White) }

/** The shape of an uploader's cover. */
val LocalUploaderCover = compositionLocalOf<Shape> { RoundedCornerShape(10.dp) }
