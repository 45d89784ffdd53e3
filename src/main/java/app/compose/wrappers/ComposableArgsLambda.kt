// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.wrappers

import android.view.View

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlin.jvm.internal.Lambda

import app.action.RefreshAction
import app.callback.FeedCallback
import app.comic.ComicListViewModel
import app.data.DataSource
import app.dialog.DialogHost
import app.dialog.DialogScreens
import app.feed.FeedConfig
import app.feed.FeedScreens
import app.feed.FeedState
import app.items.ItemCollection
import app.layout.ConstraintSections
import app.list.ListScreens
import app.model.HeaderModel
import app.model.OptionModel
import app.model.UserModel
import app.model.WorkModel
import app.recommend.RecommendHeaders
import app.recommend.RecommendSections
import app.state.ScreenState
import app.ui.banner.BannerCallback
import app.ui.banner.BannerClickHandler
import app.ui.banner.BannerItem
import app.ui.banner.BannerRows
import app.ui.banner.BannerScreens
import app.ui.component.ActionBars
import app.ui.component.ItemRows
import app.ui.component.ListAction
import app.ui.component.ListSections
import ui.video.ContextResultHolder
import app.ui.compose.ScreenSections

// Restart lambda holding up to four arguments; kind picks the composable to call.
class ComposableArgsLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val changed: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    /**
     * Parameters take the third and fourth slot values in swapped order: a call (m, s, x, y,
     * changed, kind) stores y in thirdArg and x in fourthArg. So the Lambda-typed parameter always
     * lands in the third slot.
     */
    constructor(
        modifier: Modifier,
        secondArg: Any?,
        fourthArg: Any?,
        thirdArg: Lambda<*>,
        changed: Int,
        kind: Int
    ) : this(modifier, secondArg, thirdArg, fourthArg, changed, kind)

    /**
     * Fixes kind at 10 and stores the modifier in firstArg and the scope in secondArg, the reverse
     * of this constructor's parameter order; the kind 10 branch undoes the swap.
     */
    constructor(
        scope: ConstraintLayoutScope,
        modifier: Modifier,
        reference: ConstrainedLayoutReference,
        reference1: ConstrainedLayoutReference,
        changed: Int
    ) : this(modifier, scope, reference, reference1, changed, 10)

    // The upcast makes the call resolve to the primary constructor.
    constructor(
        firstArg: Any?,
        thirdArg: BannerCallback,
        secondArg: BannerCallback,
        fourthArg: BannerCallback,
        changed: Int,
        kind: Int
    ) : this(firstArg, secondArg as Any?, thirdArg, fourthArg, changed, kind)

    /**
     * Compose calls this to restart the group. The Int argument is ignored and the mask captured
     * at construction is used instead, so every restart sees the caller's original flags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, unused: Int) {
        // Sets bit 0 of the captured mask before updateChangedFlags normalizes it, for example 6
        // becomes 7 and 7 stays 7, marking the replayed call as forced, as Compose restart lambdas
        // do.
        val flags = updateChangedFlags(changed or 1)
        // Each branch casts the untyped slots to what its callee takes, so a kind paired with
        // wrongly typed or null arguments only fails when this runs, not when it is built.
        when (kind) {
            0 -> {
                val holder = thirdArg as ContextResultHolder
                val lambda = fourthArg as ComposableLambda
                LaunchScreens.LaunchScaffold(
                    firstArg as Modifier,
                    secondArg as ScreenState,
                    holder,
                    lambda,
                    composer,
                    flags
                )
            }
            // The List<Nothing> cast checks only that the third slot is a List, since generics are
            // erased; element types are not checked.
            1 -> {
                val item = secondArg as BannerItem
                val lambda = fourthArg as ComposableLambda
                BannerScreens.BannerCarousel(
                    firstArg as Modifier,
                    item,
                    thirdArg as List<Nothing>,
                    lambda,
                    composer,
                    flags
                )
            }
            // Callee order differs from slot order: fourthArg is passed third and thirdArg, the
            // click handler, fourth.
            2 -> {
                val header = secondArg as HeaderModel
                val handler = thirdArg as BannerClickHandler
                BannerRows.BannerRow(
                    firstArg as Modifier,
                    header,
                    fourthArg as ItemCollection,
                    handler,
                    composer,
                    flags
                )
            }
            3 -> {
                val work = secondArg as WorkModel
                val factory = thirdArg as () -> Unit
                ScreenSections.SectionCard(
                    firstArg as Modifier,
                    work,
                    fourthArg as ComicListViewModel,
                    factory,
                    composer,
                    flags
                )
            }
            // Same shape as kind 3, but the DataSource in the fourth slot is passed third and the
            // factory in the third slot fourth.
            4 -> {
                val source = fourthArg as DataSource<*>
                val factory = thirdArg as () -> Unit
                ScreenSections.SectionList(
                    firstArg as Modifier,
                    secondArg as WorkModel,
                    source,
                    factory,
                    composer,
                    flags
                )
            }
            // The first slot holds a String here, so the Modifier-first secondary constructor
            // cannot build this kind.
            5 -> {
                val action = thirdArg as Function0<Unit>
                val view = fourthArg as View
                DialogScreens.MessageDialog(
                    firstArg as String,
                    secondArg as String,
                    action,
                    view,
                    composer,
                    flags
                )
            }
            // The first slot is the receiver, because Content is a member of DialogHost, so only
            // the other three slots become arguments.
            6 -> {
                val text = thirdArg as String
                val action = fourthArg as Function0<Unit>
                (firstArg as DialogHost).Content(
                    secondArg as String,
                    text,
                    action,
                    composer,
                    flags
                )
            }
            // The function casts check only the Function1 and Function0 interfaces, not parameter
            // types.
            7 -> {
                val callback = thirdArg as Function1<Any?, Unit>
                val action = fourthArg as Function0<Unit>
                ItemRows.UserRow(
                    firstArg as UserModel,
                    secondArg as OptionModel,
                    callback,
                    action,
                    composer,
                    flags
                )
            }
            // All four slots must be non-null no-argument actions, passed in slot order.
            8 -> {
                ActionBars.ActionBar(
                    firstArg as Function0<Unit>,
                    secondArg as Function0<Unit>,
                    thirdArg as Function0<Unit>,
                    fourthArg as Function0<Unit>,
                    composer,
                    flags
                )
            }
            9 -> {
                val firstAction = thirdArg as ListAction
                val secondAction = fourthArg as ListAction
                ListSections.SelectableList(
                    firstArg as Modifier,
                    secondArg as List<Nothing>,
                    firstAction,
                    secondAction,
                    composer,
                    flags
                )
            }
            // Pairs with the ConstraintLayout constructor: the scope sits in secondArg and the
            // modifier in firstArg, and ConstrainedRow takes the scope first.
            10 -> {
                ConstraintSections.ConstrainedRow(
                    secondArg as ConstraintLayoutScope,
                    firstArg as Modifier,
                    thirdArg as ConstrainedLayoutReference,
                    fourthArg as ConstrainedLayoutReference,
                    composer,
                    flags
                )
            }
            11 -> {
                ConstraintSections.LabeledInput(
                    firstArg as Modifier,
                    secondArg as String,
                    thirdArg as Function1<Any?, Unit>,
                    fourthArg as Function1<Any?, Unit>,
                    composer,
                    flags
                )
            }
            // Trace with the BannerCallback constructor called as (m, a, b, c, changed, 12): it
            // stores a in thirdArg and b in secondArg. Reading thirdArg, then secondArg, then
            // fourthArg here hands ListContent a, b, c in the caller's order.
            12 -> {
                val firstCallback = thirdArg as BannerCallback
                val secondCallback = secondArg as BannerCallback
                val thirdCallback = fourthArg as BannerCallback
                ListScreens.ListContent(
                    firstArg as Modifier,
                    firstCallback,
                    secondCallback,
                    thirdCallback,
                    composer,
                    flags
                )
            }
            // Same callback routing as kind 12, but the first slot is PaddingValues instead of a
            // Modifier.
            13 -> {
                val firstCallback = thirdArg as BannerCallback
                val secondCallback = secondArg as BannerCallback
                val thirdCallback = fourthArg as BannerCallback
                ListScreens.PaddedListContent(
                    firstArg as PaddingValues,
                    firstCallback,
                    secondCallback,
                    thirdCallback,
                    composer,
                    flags
                )
            }
            // FeedConfig from the fourth slot is passed third and the FeedCallback from the third
            // slot fourth.
            14 -> {
                val state = secondArg as FeedState
                val callback = thirdArg as FeedCallback
                FeedScreens.FeedContent(
                    firstArg as Modifier,
                    state,
                    fourthArg as FeedConfig,
                    callback,
                    composer,
                    flags
                )
            }
            // The callee takes the RefreshAction from the fourth slot before the
            // ContextResultHolder from the third.
            15 -> {
                val action = fourthArg as RefreshAction
                val holder = thirdArg as ContextResultHolder
                RecommendSections.RecommendList(
                    firstArg as Modifier,
                    secondArg as List<Nothing>,
                    action,
                    holder,
                    composer,
                    flags
                )
            }
            else -> {
                // Reached for kind 16 and any other unmatched value, including negatives, so a
                // mistaken kind renders this section or fails on the casts.
                val text = secondArg as String
                val holder = thirdArg as ContextResultHolder
                RecommendHeaders.RecommendSection(
                    firstArg as Modifier,
                    text,
                    fourthArg as List<Nothing>,
                    holder,
                    composer,
                    flags
                )
            }
        }
    }
}
