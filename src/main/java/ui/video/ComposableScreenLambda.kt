// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.video

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.compose
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape

import app.cms.Cms

import app.comic.InfoSection

import app.video.ComicItem as ContentItem

import app.ui.actions.ActionBar

import app.ui.component.GradientBox

import app.ui.item.ContentItemCard

import app.ui.media.ProgressInfo

import app.ui.overlay.RectOverlay
import app.ui.overlay.RectOverlayState
import app.ui.overlay.RectOverlayStyle

import app.ui.section.SectionHeader

import app.viewmodel.InputField
import app.viewmodel.MenuList
import app.viewmodel.OptionsPanel

import kotlin.jvm.internal.Lambda

// Restart lambda shared by several composables; key selects which one is invoked again
class ComposableScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val changed: Int,
    val key: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Re-runs one composable with the given composer. The incoming i is ignored, and the flags
     * saved in changed are used instead.
     */
    override fun invoke(composer: Composer, i: Int) {

        // ORs 1 into the saved flags before updateChangedFlags; every branch except key 0 passes
        // the resulting i2 to its target.
        val i2 = updateChangedFlags(changed or 1)

        // key picks the target, and each branch casts the five stored slots to that target's
        // parameter types, so a key paired with the wrong values fails at a cast or inside the
        // call.
        when (key) {
            0 -> {
                // Only this branch goes through composer.compose and passes no flags, because
                // CmsScreenHead.content takes no composer or flag parameters.
                composer.compose { CmsScreenHead.content(
                    first as Modifier,
                    second as Cms,
                    third as PagerState,
                    fourth as () -> Unit,
                    fifth as () -> Unit,
                ) }
            }

            1 -> {
                GradientBox.content(
                    first as Modifier,
                    second as Brush,
                    third as Shape,
                    fourth as Alignment,
                    fifth as ComposableLambda,
                    composer,
                    i2
                )
            }

            2 -> {
                // The slots are read out of order (fourth, fifth, first, second, third), which is
                // the same order the six-argument constructor takes them in before it fixes key to
                // 2.
                ActionBar.content(
                    fourth as () -> Unit,
                    fifth as () -> Unit,
                    first as () -> Unit,
                    second as () -> Unit,
                    third as () -> Unit,
                    composer,
                    i2
                )
            }

            3 -> {
                ContentItemCard.content(
                    first as ContentItem,
                    second as (Any?) -> Unit,
                    third as (Any?) -> Unit,
                    fourth as (Any?) -> Unit,
                    fifth as (Any?) -> Unit,
                    composer,
                    i2
                )
            }

            4 -> {
                // Reads the slots as first, fourth, fifth, second, third, matching the parameter
                // order of the seven-argument secondary constructor.
                OptionsPanel.content(
                    first as Modifier,
                    fourth as () -> Unit,
                    fifth as () -> Unit,
                    second as () -> Unit,
                    third as () -> Unit,
                    composer,
                    i2
                )
            }

            5 -> {
                // Keys 5 and 6 call the two MenuList entry points with the same slot order and
                // differ only in the first slot: PaddingValues here, Modifier for key 6.
                MenuList.paddedContent(
                    first as PaddingValues,
                    fourth as () -> Unit,
                    fifth as () -> Unit,
                    second as (Any?) -> Unit,
                    third as () -> Unit,
                    composer,
                    i2
                )
            }

            6 -> {
                MenuList.content(
                    first as Modifier,
                    fourth as () -> Unit,
                    fifth as () -> Unit,
                    second as (Any?) -> Unit,
                    third as () -> Unit,
                    composer,
                    i2
                )
            }

            7 -> {
                // The only branch whose slots all keep their natural order and carry text input:
                // the current value, keyboard options and actions, and a String callback.
                InputField.content(
                    first as Modifier,
                    second as String,
                    third as KeyboardOptions,
                    fourth as KeyboardActions,
                    fifth as (String) -> Unit,
                    composer,
                    i2
                )
            }

            8 -> {
                SectionHeader.content(
                    first as Modifier,
                    second as String,
                    third as String,
                    fourth as (Any?) -> Unit,
                    fifth as (Any?, Composer, Int) -> Unit,
                    composer,
                    i2
                )
            }

            9 -> {
                InfoSection.content(
                    first as Modifier,
                    second as String,
                    third as String,
                    fourth as List<*>,
                    fifth as List<*>,
                    composer,
                    i2
                )
            }


            10 -> {
                // The casts are to nullable types, so any of the first four slots may hold null
                // for this key.
                ProgressInfo.content(
                    first as Long?,
                    second as Long?,
                    third as Long?,
                    fourth as Float?,
                    fifth as ComposableLambda,
                    composer,
                    i2
                )
            }

            else -> {
                // Every key outside 0 through 10, including negative ones, falls through to
                // RectOverlay.
                RectOverlay.content(
                    first as Rect,
                    second as RectOverlayState,
                    third as RectOverlayStyle,
                    fourth as () -> Unit,
                    fifth as () -> Unit,
                    composer,
                    i2
                )
            }
        }
    }

    /**
     * The parameters are declared as first, fourth, fifth, second, third and stored in their named
     * slots, so callers list arguments in the order the OptionsPanel and MenuList branches read
     * them.
     */
    constructor(
        first: Any?,
        fourth: () -> Unit,
        fifth: Lambda<*>,
        second: Lambda<*>,
        third: () -> Unit,
        changed: Int,
        key: Int
    ) : this(first, second, third, fourth, fifth, changed, key)

    /**
     * Always stores key 2, and the parameter order fourth, fifth, first, second, third matches the
     * argument order of the ActionBar call.
     */
    constructor(
        fourth: () -> Unit,
        fifth: () -> Unit,
        first: () -> Unit,
        second: () -> Unit,
        third: () -> Unit,
        changed: Int
    ) : this(first, second, third, fourth, fifth, changed, 2)

}
