package ui.search.theme

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * The default is built on the first read made without a provider, then reused.
 */
val LocalSearchScreenThemeData = compositionLocalOf { DefaultSearchScreenThemeData() }

/** The search input's hint: grey, the input's size. */
fun defaultSearchHintTextStyle(): TextStyle = TextStyle(color = Color.Gray, fontSize = 14.sp)
