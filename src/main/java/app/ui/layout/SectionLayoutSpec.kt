package app.ui.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How many cards of a horizontal section fit on the screen, and the gap between them. */
data class SectionLayoutSpec(val visibleItems: Float, val spacing: Dp = 8.dp)
