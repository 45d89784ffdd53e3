/*
 * Wraps a content render call as a (Composer, Int) function that re-runs it with its captured list
 * and two callbacks. Variant 0 selects ContentRenderer.render, and any other value selects
 * renderAlternate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restarts the content renderer with the captured arguments.
 */
class ContentLambda(
    val items: List<Any>,
    val firstContent: () -> Unit,
    val secondContent: () -> Unit,
    val changedBits: Int,
    val variant: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. The captured bits, with bit 0 set, go through
        // updateChangedFlags instead.
        val changedFlags = updateChangedFlags(changedBits or 1)
        when (variant) {
            0 -> ContentRenderer.render(items, firstContent, secondContent, composer, changedFlags)
            else -> ContentRenderer.renderAlternate(items, firstContent, secondContent, composer, changedFlags)
        }
    }
}
