/*
 * Composes one screen body, chosen by kind, from a scope or controller in p1, the Composer in p2
 * and changed bit flags in p3, with its data taken from target. The bodies are a video screen, a
 * grid of video items, one line of text, two ChapterController-driven scaffolds, a comic reader
 * and an uploader screen. VideoActivityLambda wraps kind 0 with composableLambda under key
 * 1466253956, the same key the body uses for its trace event. Kinds 3, 4 and the default kind
 * share one pattern: resolve a ChapterController through KoinContextLocal, then pass callbacks
 * built on it to a screen.
 */
@file:OptIn(InternalComposeApi::class)

package app.main

import actions.NavigateAction
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.comic.ComicReader
import app.compose.compose
import app.comic.ScrollLockConnection
import app.ui.component.SearchTopAppBar
import callback.ItemCallback
import com.paulkman.nova.VideoActivity
import composeutil.BuilderUtils
import composition.KoinContextLocal
import navigator.ChapterController
import errorboundary.ErrorBoundary
import gamenav.OpenCommonFeature
import gamenav.OpenGame
import gamenav.OpenGameCategory
import gamenav.OpenSkillCategory
import gamestate.ListState
import app.viewmodel.ContentScaffold
import app.viewmodel.DrawerScaffold
import grid.VideoGrid
import kotlin.jvm.internal.Lambda
import k8.LaunchReady
import app.videolist.VideoItem
import com.google.accompanist.systemuicontroller.SystemUiController
import app.theme.AppTheme
import ui.video.VideoScreenScaffoldLambda
import uploader.UploaderScreen

/**
 * One three-argument composable body picked by kind. Each kind casts target to its own type: 0
 * VideoActivity, 1 LaunchReady, 2 String, 3 ListState, 4 PaddingValues, 5
 * ScrollLockConnection, and any other kind NavBackStackEntry. A mismatched pair fails with
 * ClassCastException on the first call.
 */
class ScreenLambda(@JvmField val target: Any?, @JvmField val kind: Int) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every kind returns Unit. The casts run first, so wrong argument types fail before anything
     * is composed. Every kind except 5 skips its body through skipToGroupEnd only when the changed
     * bits pass the mask test and composer.skipping is true; when skipping is false the body
     * always runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val systemUiController = p1 as SystemUiController
            val composer = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            // Example: changedValue 16 gives 16 and 81 = 16, so the body is skipped while the
            // composer is skipping. 17 gives 17 and 81 = 17, so it always composes.
            if ((changedValue and 81) != 16 || !composer.skipping) {
                // A trace event is recorded only while a trace is running; traceEventEnd further
                // down closes it.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1466253956, changedValue, -1, "com.paulkman.nova.VideoActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (VideoActivity.kt:22)"
                    )
                }
                // Inside this block the composer is read again through currentComposer, which
                // shadows the outer one, so the nested calls use whichever composer is current
                // when the block runs.
                composer.compose { AppTheme {
                val composer = currentComposer
                VideoScreenScaffoldLambda.instance(systemUiController, composer, 0)
                // The player state is read through screenViewModel() on each run, and a null value
                // leaves out the top bar.
                val playerState = (target as VideoActivity).screenViewModel().playerState.value
                // This replace group keeps the slot layout the same whether or not the bar is
                // shown, so it must stay paired with the endReplaceGroup below.
                composer.startReplaceGroup(-786874213)
                if (playerState != null) {
                    composer.compose { SearchTopAppBar(title = playerState) }
                }
                composer.endReplaceGroup()
                val showErrorBoundary = (target as VideoActivity).screenViewModel().showErrorBoundary.value
                if (showErrorBoundary) {
                    ErrorBoundary(composer, 0)
                }
                } }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> {
            val paddingValues = p1 as PaddingValues
            val composer = p2 as Composer
            var changedValue = (p3 as Number).toInt()
            // When the low bits are 0, the composer's own comparison fills them: 4 if
            // paddingValues changed since the last composition, 2 if it did not.
            if ((changedValue and 14) == 0) {
                changedValue = changedValue or (if (composer.changed(paddingValues)) 4 else 2)
            }
            // Example: an incoming 0 with unchanged padding becomes 2, and 2 and 91 = 2, not 18,
            // so the grid is composed. Only values whose masked bits equal 18, such as 18 itself,
            // can skip.
            if ((changedValue and 91) != 18 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1079342369, changedValue, -1, "com.paulkman.nova.ui.MainScreen.<anonymous> (MainScreen.kt:88)"
                    )
                }
                val items = (target as LaunchReady).items
                // Items of any other type are dropped, so a list with no VideoItem gives the grid
                // an empty list.
                val itemsFiltered = items.filterIsInstance<VideoItem>()
                // Example: for changedValue 4, 4 shl 3 = 32, 32 and 112 = 32, and or 8 gives 40.
                // For 2 the same steps give 24.
                VideoGrid(itemsFiltered, paddingValues, composer, (changedValue shl 3) and 112 or 8)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        2 -> {
            // The row scope is cast but not used. A target that is not a String throws
            // ClassCastException on the first composition.
            val rowScope = p1 as RowScope
            val composer = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            if ((changedValue and 81) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1351919435, changedValue, -1, "com.paulkman.nova.core.ui.component.AppThemeButton.<anonymous> (Button.kt:41)"
                    )
                }
                // The local Text below uses only the string and the composer, so every other
                // argument keeps Material's default.
                Text(
                    target as String,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131070
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        3 -> {
            val systemUiController = p1 as SystemUiController
            val composer = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            if ((changedValue and 81) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        619273097, changedValue, -1, "com.paulkman.nova.feature.game.ui.navigation.ComposableSingletons\$NavigationKt.lambda-1.<anonymous>.<anonymous> (Navigation.kt:105)"
                    )
                }
                // Resolves the shared view model from the current scope, remembered across recompositions
                composer.startReplaceableGroup(414512006)
                val koinParams = composer.consume(KoinContextLocal)
                // The controller is created anew when any of these checks reports a change, such
                // as a different Koin context from KoinContextLocal. Otherwise the value already
                // in the slot is used.
                val invalid = BuilderUtils.startGroupsAndCheckChanged(-505490445, null, composer, 1618982084) or
                    composer.changed(koinParams) or composer.changed(null)
                val remembered = composer.rememberedValue()
                // Example: on first composition the slot holds Composer.Empty, so createViewModel
                // runs even if no check reports a change.
                val created = if (invalid || remembered == Composer.Empty) {
                    BuilderUtils.createViewModel(ChapterController::class.java, koinParams, null, null, composer)
                } else {
                    remembered
                }
                // These three ends must balance the groups opened from
                // startReplaceableGroup(414512006) onward. Changing the starts without the ends
                // leaves the composer's groups unbalanced.
                repeat(3) { composer.endReplaceableGroup() }
                // A slot value of any other type fails here with ClassCastException.
                val controller = created as ChapterController
                val itemCallback = ItemCallback(controller, 6)
                val openGame = OpenGame(controller)
                ContentScaffold(
                    target as ListState,
                    itemCallback,
                    openGame,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        4 -> {
            val systemUiController = p1 as SystemUiController
            val composer = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            if ((changedValue and 81) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1613503697, changedValue, -1, "com.paulkman.nova.feature.game.ui.navigation.composeGameScreen.<anonymous>.<anonymous> (Navigation.kt:57)"
                    )
                }
                // This kind uses the same ChapterController lookup as kind 3.
                composer.startReplaceableGroup(414512006)
                val koinParams = composer.consume(KoinContextLocal)
                val invalid = BuilderUtils.startGroupsAndCheckChanged(-505490445, null, composer, 1618982084) or
                    composer.changed(koinParams) or composer.changed(null)
                val remembered = composer.rememberedValue()
                val created = if (invalid || remembered == Composer.Empty) {
                    BuilderUtils.createViewModel(ChapterController::class.java, koinParams, null, null, composer)
                } else {
                    remembered
                }
                repeat(3) { composer.endReplaceableGroup() }
                val controller = created as ChapterController
                // All four click handlers wrap this one controller and are built again on every
                // run.
                val onCommonFeatureClick = OpenCommonFeature(controller)
                val onGameCategoryClick = OpenGameCategory(controller)
                val onGameScreenshotClick = NavigateAction(controller, 11)
                val onSkillCategoryClick = OpenSkillCategory(controller)
                DrawerScaffold(
                    target as PaddingValues,
                    onCommonFeatureClick,
                    onGameCategoryClick,
                    onGameScreenshotClick,
                    onSkillCategoryClick,
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        5 -> {
            val animatedVisibilityScope = p1 as AnimatedVisibilityScope
            val composer = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            // This body has no skip check. It composes the reader on every call, and changedValue
            // feeds only the trace.
            if (isTraceInProgress()) {
                traceEventStart(
                    -723747470, changedValue, -1, "com.paulkman.nova.feature.comic.ui.ReadComicScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ReadComicScreen.kt:233)"
                )
            }
            // The scroll lock connection comes from target, while p1, the animated visibility
            // scope, is cast but not passed on.
            ComicReader(
                null,
                target as ScrollLockConnection,
                composer,
                48
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            Unit
        }
        else -> {
            val systemUiController = p1 as SystemUiController
            val composer = p2 as Composer
            val changedValue = (p3 as Number).toInt()
            if ((changedValue and 81) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -916738811, changedValue, -1, "com.paulkman.nova.feature.shortvideo.ui.navigation.ComposableSingletons\$NavigationKt.lambda-3.<anonymous>.<anonymous> (Navigation.kt:218)"
                    )
                }
                composer.startReplaceableGroup(414512006)
                val koinParams = composer.consume(KoinContextLocal)
                val invalid = BuilderUtils.startGroupsAndCheckChanged(-505490445, null, composer, 1618982084) or
                    composer.changed(koinParams) or composer.changed(null)
                val remembered = composer.rememberedValue()
                val created = if (invalid || remembered == Composer.Empty) {
                    BuilderUtils.createViewModel(ChapterController::class.java, koinParams, null, null, composer)
                } else {
                    remembered
                }
                repeat(3) { composer.endReplaceableGroup() }
                val controller = created as ChapterController
                // A missing arguments bundle or a missing "uploader-id" key throws
                // IllegalStateException with "Required value was null." after the controller
                // groups have already closed.
                val uploaderId = (target as NavBackStackEntry).arguments?.getString("uploader-id")
                    ?: error("Required value was null.")
                UploaderScreen(
                    uploaderId,
                    ItemCallback(controller, 12),
                    NavigateAction(controller, 14),
                    composer,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}

/**
 * Material's Text as the lowered code calls it, every argument after [text] defaulted (131070 marks
 * them so): the text in the current style.
 */
@Suppress("UNUSED_PARAMETER")
private fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?,
    letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, onTextLayout: Any?, style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = composer.compose { androidx.compose.material.Text(text) }
