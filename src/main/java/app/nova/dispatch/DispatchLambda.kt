/*
 * Packs many small zero-argument callbacks into one Function0 object, and an integer kind picks
 * which one runs. Each instance holds two untyped values, captured and argument, and invoke()
 * casts them to the types its branch expects. The branches then open URLs, start an activity,
 * launch coroutines, update Compose state, or cancel work and unregister system callbacks. Kind 0
 * returns a data-store file and kinds 1 and 25 return paging sources, while the other branches
 * return Unit. All three fields are fixed at construction, so each kind must be paired with
 * matching captured and argument types or the cast fails at invoke time.
 */
package app.nova.dispatch

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.auth.IntentUtils
import auth.SignUpSubmitTask
import app.auth.SignUpViewModel
import banner.Banner
import account.businesscoop.BusinessCoopViewModel
import catalog.CatalogViewModel
import navigator.ChapterController
import codec.QueryCodec
import com.paulkman.nova.VideoListActivity
import app.comic.ComicReaderViewModel
import comic.ReaderLoadErrorToast
import comic.ReaderLoadTask
import component.SignUpScreenTask
import config.ActorItem
import app.config.ComicPageKey
import config.BannerPositionKey
import config.SegmentFilter
import cover.CoverOrientation
import androidx.work.Logger
import androidx.work.WorkManager
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import com.google.accompanist.systemuicontroller.SystemUiController
import org.koin.core.instance.ResolutionContext
import org.koin.core.instance.SingleInstanceFactory
import java.io.File
import java.util.UUID
import kotlin.enums.EnumEntries
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.ListLayout
import app.main.SwitchLambda
import notice.NoticeLink
import paging.ListenerPagingSource
import paging.QueryPagingSource
import profile.ProfileBanners
import promo.PromoLink
import query.ComicPageState
import section.SectionQuery
import segment.Segment
import shelf.ShelfConfig
import slot.BannerSlot
import videolist.VideoListViewModel
import viewmodel.Category
import viewmodel.CategoryLoadTask
import viewmodel.CategoryViewModel
import viewmodel.FormType
import viewmodel.FormViewModel
import viewmodel.ListRefreshTask
import viewmodel.ListViewModel
import app.viewmodel.MainViewModel
import viewmodel.SearchAction
import viewmodel.SearchTask
import app.viewmodel.SearchViewModel

class DispatchLambda : Lambda<Any?>, Function0<Any?> {

    /**
     * Selects the branch in invoke(). Values 0 to 28 each have their own branch, and any other
     * value, including a negative one, runs the shelf-loading else branch.
     */
    @JvmField
    val kind: Int
    /**
     * The context object for each branch, such as a Context, view model, scope or callback. It is
     * cast with as and not checked first, so a wrong type throws ClassCastException only when
     * invoke() runs.
     */
    @JvmField
    val captured: Any?
    @JvmField
    val argument: Any?

    constructor(kind: Int, captured: Any?, argument: Any?) : super(0) {
        this.kind = kind
        this.captured = captured
        this.argument = argument
    }

    /**
     * Sets the same fields as the primary constructor, but takes argument first and kind last and
     * types captured as Context, so context-based branches are built without a cast.
     */
    constructor(argument: Any?, captured: Context, kind: Int) : super(0) {
        this.kind = kind
        this.captured = captured
        this.argument = argument
    }

    override fun invoke(): Any? = when (kind) {

        0 -> {
            val ctx = captured as Context
            // The path is built under the application context's files directory, not the passed
            // context's. For example, a delegate named settings gives
            // filesDir/datastore/settings.preferences_pb.
            val fileName = (argument as DataStoreDelegate).name + ".preferences_pb"
            File(ctx.applicationContext.filesDir, "datastore/" + fileName)
        }

        1 -> {
            val viewModel = captured as VideoListViewModel
            val state = argument as ComicPageState
            QueryPagingSource(viewModel.repository, state)
        }

        2 -> {
            val factory = captured as SingleInstanceFactory<*>
            // get() runs only when the factory has no instance yet for this resolution context, so
            // repeated invocations create the instance at most once. Nothing is returned.
            if (!factory.isCreated(argument as ResolutionContext)) {
                factory.get(argument)
            }
            Unit
        }

        3 -> {
            val outer = captured as ProfileBanners
            val inner = outer.banners.value

            val isEmpty = inner.isEmpty()
            val input = argument as EnumEntries<BannerSlot>

            // With no banners loaded, one null is returned per slot, so the list length always
            // equals the slot count.
            if (isEmpty) {
                val size = input.size
                val nulls = ArrayList<Banner?>(size)
                var idx = 0
                while (idx < size) {
                    nulls.add(null)
                    idx++
                }
                nulls
            } else {
                val result = ArrayList<Banner?>()
                // count advances only when a banner is placed, so a banner hidden in one slot is
                // tried again in the next slot. The modulo wraps back to the first banner when
                // there are more slots than banners.
                var count = 0
                for (slot in input) {
                    // Example: banners [A, B] and slots [s1, s2, s3], with A hidden in s1. s1 gets
                    // null, s2 gets A and count becomes 1, then s3 gets B, giving [null, A, B].
                    val item = inner[count % inner.size]
                    if (item.hiddenPositions.contains(BannerPositionKey(slot.key))) {
                        result.add(null)
                    } else {
                        result.add(item)
                        count++
                    }
                }
                result.toList()
            }
        }

        4 -> {
            val action = captured as Function1<Int, Any?>
            // The int is read when the callback is invoked, not when this object is built, so the
            // action receives the latest value.
            val index = (argument as MutableIntState).intValue
            action.invoke(index)
            Unit
        }

        5 -> {
            val ctx = captured as Context
            val holder = argument as ActorItem
            val actorId = holder.id
            // The encoded query holds a page state keyed by the actor's id. The actor id and title
            // extras are added only when they are non-null.
            val query = listOf(ComicPageKey(holder.id))
            val pageState = ComicPageState(actorKeys = query)
            val layout = ListLayout.Grid
            val orientation = CoverOrientation.Landscape
            val intent = Intent(ctx, VideoListActivity::class.java)
            intent.putExtra("q", QueryCodec.encode(pageState))
            intent.putExtra("layout", layout)
            intent.putExtra("show-advertisement", false)
            intent.putExtra("video-cover-orientation", orientation)
            if (actorId != null) {
                intent.putExtra("actor-id", actorId)
            }
            val tag = holder.title
            if (tag != null) {
                intent.putExtra("t", tag)
            }
            intent.putExtra("refresh-on-resume", false)
            intent.putExtra("video-sort-by-random", false)
            ctx.startActivity(intent)
            Unit
        }

        6 -> {
            val ctx = captured as Context
            val url = argument as String
            IntentUtils.openUrl(ctx, url)
            Unit
        }

        7 -> {
            val controller = captured as SystemUiController
            controller.setStatusBarColor(argument as Color)
            Unit
        }

        8 -> {
            // The flag is set to false before the optional callback runs, so the callback sees the
            // cleared state. A null callback only clears the flag.
            val state = argument as MutableState<Boolean>
            state.value = false
            val onClick = captured as Function0<*>?
            onClick?.invoke()
            Unit
        }

        9 -> {
            val scope = captured as CoroutineScope
            val vm = argument as SignUpViewModel
            scope.launch(block = SignUpScreenTask(vm, null))
            Unit
        }

        10 -> {
            val focusManager = captured as FocusManager
            // Focus is cleared before submitting. The task runs on the view model's own scope,
            // unlike kind 9, which uses the supplied scope.
            focusManager.clearFocus()
            val vm = argument as SignUpViewModel
            vm.viewModelScope.launch(block = SignUpSubmitTask(vm, null))
            Unit
        }

        11 -> {
            val ctx = captured as Context
            val url = argument as PromoLink
            val finalUrl = url.url
            IntentUtils.openUrl(ctx, finalUrl)
            Unit
        }

        12 -> {
            val link = captured as String
            if (link.length == 0) {
                // Only the view model's presence is checked when the link is empty
                argument as BusinessCoopViewModel
            }
            Unit
        }

        13 -> {
            val deque = captured as java.util.Deque<Any?>
            // addFirst puts the newest entry at the front of the deque.
            deque.addFirst(argument)
            Unit
        }

        14 -> {
            // The unregistration is logged at debug level under a prefixed tag before the callback
            // is removed from the connectivity manager.
            val logger = Logger.get()
            val tag = Logger.tagWithPrefix("NetworkRequestConstraintController")
            logger.debug(tag, "NetworkRequestConstraintController unregister callback")
            val controller = captured as ConnectivityManager
            val callback = argument as ConnectivityManager.NetworkCallback
            controller.unregisterNetworkCallback(callback)
            Unit
        }

        15 -> {
            val vm = captured as MainViewModel
            val source = argument as SearchViewModel
            val callback = SearchAction(source, 1)
            // The search task gets an empty string and a SearchAction that wraps the search view
            // model, and it runs in the main view model's scope.
            vm.viewModelScope.launch(block = SearchTask(callback, vm, "", null))
            Unit
        }

        16 -> {
            val state = argument as MutableState<Boolean>
            // As in kind 8, the flag is cleared before the list refresh task is launched on the
            // list view model's scope.
            state.value = false
            val vm = captured as ListViewModel
            vm.viewModelScope.launch(block = ListRefreshTask(vm, null))
            Unit
        }

        17 -> {
            val ctx = captured as Context
            val url = (argument as NoticeLink).url
            IntentUtils.openUrl(ctx, url)
            Unit
        }

        18 -> {
            val vm = captured as CategoryViewModel
            val item = argument as Category
            // Choosing a category also sets the changed flag and resets the stored scroll offset
            // to 0.
            vm.selectedCategory.value = item
            vm.categoryChanged.value = true
            vm.scrollOffset.value = 0.0f
            Unit
        }

        19 -> {
            val scope = captured as CoroutineScope
            val vm = argument as CategoryViewModel
            scope.launch(block = CategoryLoadTask(vm, null))
            Unit
        }

        20 -> {
            val vm = captured as FormViewModel
            val type = vm.formType.value as FormType
            // True when every input of the current form type is still empty
            val isBlank = when (type.ordinal) {
                1 -> vm.simpleInputA.value.length <= 0 && vm.simpleInputB.value.length <= 0
                2 -> {
                    vm.detailInputA.value.length <= 0 &&
                    (vm.detailInputB.value.length <= 0 &&
                    (vm.detailInputC.value.length <= 0 && vm.detailInputD.value.length <= 0))
                }
                3 -> vm.extraInputA.value.length <= 0 && vm.extraInputB.value.length <= 0
                else -> true
            }
            // Example: ordinal 1 with simpleInputA holding "x" gives isBlank false, so
            // checkIsFilling=true is printed. onConfirm is invoked whatever the result.
            val status = if (isBlank) false else true
            System.out.println("checkIsFilling=$status")
            val onConfirm = argument as Function0<*>
            onConfirm.invoke()
            Unit
        }

        21 -> {
            val tracker = captured as ConstraintTracker<Any?>
            val listener = argument as ConstraintListener<Any?>
            // Detaches the listener from the constraint tracker. Both are cast with Any? as the
            // tracked value type.
            tracker.removeListener(listener)
            Unit
        }

        22 -> {
            val ctx = captured as Context
            val info = argument as Banner
            IntentUtils.openUrl(ctx, info.link)
            Unit
        }

        23 -> {
            // Here the captured Context is passed into the callback held in argument, the reverse
            // of the Context-opening branches.
            val onBack = argument as Function1<Context, Any?>
            val ctx = captured as Context
            onBack.invoke(ctx)
            Unit
        }

        24 -> {
            val onResult = captured as Function1<SegmentFilter, Any?>
            val segment = (argument as Segment).id
            // Only the segment's id is used; it is wrapped in a SegmentFilter before the callback
            // receives it.
            onResult.invoke(SegmentFilter(segment))
            Unit
        }

        25 -> {
            val delegate = captured as CatalogViewModel
            // Returns a new paging source over the catalog repository for the given page state. It
            // is given a SwitchLambda built from the same view model with kind 23.
            ListenerPagingSource(
                delegate.catalogRepository,
                argument as ComicPageState,
                SwitchLambda(delegate, 23)
            )
        }

        26 -> {
            val mgr = captured as WorkManager
            val workId = argument as UUID
            // Both work-manager branches cancel in the work database and reschedule; one is keyed
            // by the UUID, the other by the tag string.
            mgr.cancelWorkById(workId)
            Unit
        }

        27 -> {
            val mgr = captured as WorkManager
            val tag = argument as String
            // Cancels every work item that carries this tag, rather than a single id as in kind
            // 26.
            mgr.cancelAllWorkByTag(tag)
            Unit
        }

        28 -> {
            val ctx = captured as Context
            // A new error-toast holder is built from the context on each invocation and passed,
            // with the view model, to the reader load task.
            val holder = ReaderLoadErrorToast(ctx, 0)
            val vm = argument as ComicReaderViewModel
            vm.viewModelScope.launch(block = ReaderLoadTask(vm, holder, null))
            Unit
        }

        else -> {
            // A null shelf config skips loading entirely, and the branch still returns Unit.
            val config = captured as ShelfConfig?
            if (config != null) {
                val tags = config.tags
                // Tags are joined with commas, so [a, b] becomes "a,b", and null tags give an
                // empty string.
                val tagStr = if (tags != null) {
                    tags.joinToString(",")
                } else {
                    ""
                }
                val chapter = config.chapters
                val category = "\u731c\u4f60\u559c\u6b61"
                // The query takes 0, null, a fixed category label, the joined tags, the string
                // on_shelf_at, the config's chapters and an empty list, and is passed to the
                // chapter controller's load.
                val event = SectionQuery(
                    0,
                    null,
                    category,
                    tagStr,
                    "on_shelf_at",
                    chapter,
                    emptyList()
                )
                (argument as ChapterController).load(event)
            }
            Unit
        }
    }
}
