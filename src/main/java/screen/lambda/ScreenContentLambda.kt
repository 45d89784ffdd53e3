/*
 * Implements a two-argument function object whose behavior is picked by variant, with the four
 * captured values cast differently in each branch. Variant 0 parses a zip extended timestamp extra
 * field from a BufferedSource and writes the modified, accessed and created times, in
 * milliseconds, into three Ref holders. Every other variant is a composable body that takes a
 * Composer and change flags. It skips when nothing changed; otherwise it wraps its work in trace
 * events and renders a horizontal scrollable section, a conditional short video layout or discover
 * content. Captured values must match the types the chosen branch casts to, or invoke throws
 * ClassCastException.
 */
@file:OptIn(androidx.compose.runtime.ComposeCompilerApi::class)

package screen.lambda

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.compose.compose
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.cms.ui.LongVideoClickAction
import app.discover.theme.LocalDiscoverTheme
import app.discover.ui.DiscoverContent
import okio.BufferedSource
import app.shortvideo.ui.ShortVideoLayout
import app.theme.LocalCmsScreenThemeData
import app.ui.component.ScreenBackgroundContainer
import app.ui.compose.HorizontalScrollableSection
import app.ui.compose.HorizontalSectionState
import app.ui.compose.ScreenAction
import app.ui.compose.SectionItemContent
import app.ui.layout.SectionLayoutSpec
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// variant 決定 invoke 如何使用四個捕獲的值
@OptIn(InternalComposeApi::class)
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val quaternary: Any?,
    @JvmField val variant: Int,
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    /**
     * The meaning of p1 and p2 depends on variant: header id and data size for 0, composer and
     * change flags for the others.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val headerId = (p1 as Number).toInt()
                val dataSize = (p2 as Number).toLong()
                // 21589 (0x5455): zip extended timestamp extra field
                if (headerId == 21589) {
                    // Starts at 1 to count the flags byte itself.
                    var requiredSize = 1L
                    // Even a field with no timestamps must hold the flags byte.
                    if (dataSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val source = primary as BufferedSource
                    // Only the low three bits are checked; any higher bits are ignored.
                    val flags = source.readByte().toInt()
                    val hasModified = (flags and 1) == 1
                    val hasAccessed = (flags and 2) == 2
                    val hasCreated = (flags and 4) == 4
                    if (hasModified) {
                        // Assigned rather than added: the flags byte plus a 4-byte modified time.
                        requiredSize = 5L
                    }
                    if (hasAccessed) {
                        requiredSize += 4L
                    }
                    // The created time adds 4 bytes only to this check. With flags 0b011, 1 + 4 +
                    // 4 = 9, so a dataSize of 8 throws. With flags 0b111 the check needs 13.
                    if (dataSize < (if (hasCreated) requiredSize + 4L else requiredSize)) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    // Each time is a little-endian 32-bit seconds value scaled to milliseconds.
                    // Reads follow modified, accessed, created order, so skipping an absent one
                    // keeps the offsets right.
                    if (hasModified) {
                        (secondary as Ref.ObjectRef<Long?>).element = source.readIntLe() * 1000L
                    }
                    if (hasAccessed) {
                        (tertiary as Ref.ObjectRef<Long?>).element = source.readIntLe() * 1000L
                    }
                    if (hasCreated) {
                        (quaternary as Ref.ObjectRef<Long?>).element = source.readIntLe() * 1000L
                    }
                }
            }
            1 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // When the masked change flags equal 2 and the composer allows skipping, the whole
                // group is skipped and nothing below runs.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Trace start and end are each guarded, so they stay paired only if tracing
                    // state does not change during this body.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1727131929,
                            changed,
                            -1,
                            "com.example.app.feature.cms.ui.component.layoutLongVideoIntoLandscapeHorizontalScrollable.<anonymous>.<anonymous> (CMSLongVideoSection.kt:41)",
                        )
                    }
                    // The theme's content padding is applied on top of the captured modifier.
                    val padding = composer.consume(LocalCmsScreenThemeData).contentPadding
                    val modifier = (primary as Modifier).padding(padding)
                    val onItemClick = quaternary as LongVideoClickAction
                    // Item content is wrapped with the click action in a tracked composable lambda
                    // under a fixed key, so it keeps its identity across recompositions.
                    val content = composableLambda(
                        composer,
                        -366963329,
                        true,
                        SectionItemContent(onItemClick),
                    )
                    val layoutSpec = tertiary as SectionLayoutSpec
                    HorizontalScrollableSection(
                        modifier,
                        secondary as HorizontalSectionState,
                        layoutSpec,
                        content,
                        composer,
                        3072,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            2 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1175444959,
                            changed,
                            -1,
                            "com.example.app.feature.shortvideo.ui.ShortVideoPage.<anonymous>.<anonymous> (ShortVideosPlayerScreen.kt:496)",
                        )
                    }
                    // Reading the state's value during composition subscribes this scope. The
                    // layout appears and disappears as the flag flips.
                    if ((quaternary as MutableState<Boolean>).value) {
                        ShortVideoLayout(
                            primary as ConstraintLayoutScope,
                            null,
                            secondary as ConstrainedLayoutReference,
                            tertiary as ConstrainedLayoutReference,
                            composer,
                            0,
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                // Reached for any variant other than 0, 1 or 2.
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2015934858,
                            changed,
                            -1,
                            "com.example.app.feature.discover.ui.DiscoverScreen.<anonymous> (DiscoverScreen.kt:72)",
                        )
                    }
                    // The background comes from the discover theme local at the point of
                    // composition, not from the captured values.
                    val background = composer.consume(LocalDiscoverTheme).background
                    val firstAction = secondary as ScreenAction
                    val secondAction = tertiary as ScreenAction
                    val thirdAction = quaternary as ScreenAction
                    val contentPadding = primary as PaddingValues
                    // Padding and the three actions are captured into DiscoverContent inside a
                    // tracked lambda under a fixed key.
                    val content = composableLambda(
                        composer,
                        -1395034990,
                        true,
                        DiscoverContent(contentPadding, firstAction, secondAction, thirdAction),
                    )
                    // The content lambda runs inside ScreenBackgroundContainer with the current
                    // composer and zero change flags.
                    composer.compose { ScreenBackgroundContainer(background) { content(currentComposer, 0) } }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
