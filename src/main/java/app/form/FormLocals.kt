package app.form

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.ui.component.BorderStroke

/** The border of outlined form fields. */
val LocalOutlinedStyle = compositionLocalOf { BorderStroke(1.dp, SolidColor(Color.Gray), RoundedCornerShape(4.dp)) }
