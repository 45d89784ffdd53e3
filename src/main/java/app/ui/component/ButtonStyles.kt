/*
 * Pairs the style for a positive button with one for a negative.
 */
package app.ui.component

data class ButtonStyles(
    val positive: ButtonStyle,
    val negative: ButtonStyle
)
