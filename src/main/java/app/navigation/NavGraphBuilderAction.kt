/*
 * Implements a one-argument function whose behaviour is fixed by the branch code given at
 * construction, with the five other constructor slots reused as differently typed inputs for each
 * branch. Branch 0 takes a NavGraphBuilder and registers the app's destinations: first one CMS
 * route per list item, paired by index with a PagerState, then a fixed set of string and typed
 * routes. Branch 1 takes a Context, builds a back-camera PreviewView whose frames feed a scan
 * analyzer bound to a lifecycle, and returns that view. Any other branch takes a Chapter and, when
 * the list is non-empty, launches a coroutine to load it.
 */
package app.navigation

import app.compose.uncheckedCast
import account.AccountListRoute
import account.AccountPageRoute
import account.AccountScreens
import account.CardDetailRoute
import account.CardSettingsRoute
import account.IdCardContent
import account.IdCardRoute
import account.TabRoute
import account.ThemedRoute
import analysis.FrameAnalyzer
import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import appcenter.AppCenterDetailRoute
import appcenter.AppCenterScreens
import ca.CmsNavItem
import camera.CameraState
import chapters.Chapter
import app.navigation.screens.CmsNavContent
import com.google.common.util.concurrent.ListenableFuture
import comic.ComicDetailArgs
import comic.ComicListArgs
import comic.ComicReadArgs
import comic.ComicScreens
import composables.ScreenContent
import entry.EntryContent
import entry.EntryRoute
import feed.FeedRoute
import game.GameCategoryRoute
import game.GameDetailRoute
import game.GameHistoryRoute
import game.GameRankingRoute
import game.GameScreens
import handlers.ChapterCallback
import handlers.ScanResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigator.ChapterController
import novel.NovelDetailArgs
import novel.NovelListArgs
import novel.NovelReadArgs
import novel.NovelScreens
import panel.PanelContent
import panel.PanelRoute
import people.PeopleListContent
import reader.ChapterLoadBlock
import reader.ReaderViewModel
import routes.MyVideosRoute
import model.ContentType
import scanresult.ScanResultCallback
import services.AppServices
import session.SessionViewModel
import shorts.ShortPlayerRoute
import shorts.ShortsCallbacks
import shorts.ShortsScreens
import shorts.UploaderArgs
import tabs.TabType
import theme.TabThemeDefaults
import ui.video.ContextResultHolder
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import kotlin.reflect.typeOf

/**
 * The fields are untyped, and each branch casts them to the types it needs. A construction whose
 * slots do not match the chosen branch still succeeds, and the ClassCastException appears only
 * when invoke runs.
 */
class NavGraphBuilderAction private constructor(
    private val branch: Int,
    private val list: Any?,
    private val owner: Any?,
    private val paddingValues: Any?,
    private val context: Any?,
    private val holder: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * General constructor that takes the branch code last and forwards it first. The holder is
     * typed Serializable here, but it is stored as Any? like the other slots.
     */
    constructor(
        list: Any?,
        owner: Any?,
        paddingValues: Any?,
        context: Any?,
        holder: Serializable?,
        branch: Int
    ) : this(
        branch,
        list,
        owner,
        paddingValues,
        context,
        holder
    )

    /**
     * Graph-building constructor that always selects branch 0. The owner list must hold one
     * PagerState per list item at the same index, and holder is the ChapterController passed to
     * every CMS head.
     */
    constructor(
        list: ArrayList<*>,
        paddingValues: PaddingValues,
        owner: ArrayList<*>,
        context: Context,
        holder: ChapterController
    ) : this(
        0,
        list,
        owner,
        paddingValues,
        context,
        holder
    )

    /**
     * Dispatches on the branch code. Branches 0 and else fall through to the final Unit return,
     * and only branch 1 returns a value of its own.
     */
    override fun invoke(p: Any?): Any? {
        when (branch) {
            0 -> {
                // Branch 0 requires that p be the NavGraphBuilder of the graph being built. Every
                // composable call below adds one destination to it.
                val builder = p as NavGraphBuilder
                val context = this.context as Context
                val values = paddingValues as PaddingValues
                (list as List<*>).forEachIndexed { i, m ->
                    val cmsItem = m as CmsNavItem
                    // The owner list must be at least as long as the item list. For example, three
                    // CMS items read indices 0 to 2, and a two-entry owner list throws on the
                    // third item.
                    val state = (owner as List<*>)[i] as PagerState
                    // The services and both result holders are created again for each item, so
                    // every CMS destination gets its own instances.
                    val services = AppServices.from(context.applicationContext)
                    val onVideo = ContextResultHolder(context, 6)
                    val onVideoList = ContextResultHolder(context, 7)
                    val navigator = holder as ChapterController
                    // The head composable is built from the item, its pager state and the
                    // navigator. It is passed into the page content, not registered as a route.
                    val head = composableLambdaInstance(-938241447, true, CmsHeadContent(cmsItem, state, navigator))
                    // The route is the id appended to "/cms/", so an item with id 5 registers
                    // "/cms/5". Two items with the same id produce the same route string.
                    builder.composable(
                        route = "/cms/" + cmsItem.id,
                        content = composableLambdaInstance(
                            -931554950,
                            true,
                            CmsNavContent(services, state, i, cmsItem, values, onVideo, onVideoList, head)
                        ).asContent()
                    )
                }
                // The same content class is used for "/game" below with selector 1 instead of 0,
                // and both receive the shared padding values.
                builder.composable(
                    route = "/account",
                    content = composableLambdaInstance(-15088640, true, PaddedScreenContent(values, 0)).asContent()
                )
                // These two holders are created once here and handed together to the EntryRoute
                // content. They are not shared with any other destination.
                val onEntryFirst = ContextResultHolder(context, 8)
                val onEntrySecond = ContextResultHolder(context, 9)
                builder.composable<EntryRoute>(
                    content = composableLambdaInstance(
                        1582913975,
                        true,
                        EntryContent(onEntryFirst, onEntrySecond, 0)
                    ).asContent()
                )
                val onPanel = ContextResultHolder(context, 10)
                builder.composable<PanelRoute>(
                    content = composableLambdaInstance(1414138269, true, PanelContent(values, onPanel)).asContent()
                )
                // The theme data provider is read once and shared by the TabRoute and FeedRoute
                // destinations.
                val tabThemeDataProvider = TabThemeDefaults.dataProvider
                val onTab = ContextResultHolder(context, 11)
                // The typeMap gives TabType an enum NavType so that properties of that type in the
                // route class can be encoded into and decoded from navigation arguments.
                builder.composable<TabRoute>(
                    typeMap = mapOf(typeOf<TabType>() to NavType.EnumType(TabType::class.java)),
                    content = composableLambdaInstance(
                        30354048,
                        true,
                        ScreenContent(tabThemeDataProvider, onTab, 2)
                    ).asContent()
                )
                builder.composable<AppCenterDetailRoute>(content = AppCenterScreens.detailContent.asContent())
                builder.composable<AccountListRoute>(content = AccountScreens.listContent.asContent())
                // As with TabRoute, the ContentType enum needs its own NavType entry so the typed
                // route can carry it.
                builder.composable<MyVideosRoute>(
                    typeMap = mapOf(typeOf<ContentType>() to NavType.EnumType(ContentType::class.java)),
                    content = AccountScreens.myVideosContent.asContent()
                )
                val showIdCard = NavHostScreens.showIdCard
                builder.composable<IdCardRoute>(
                    content = composableLambdaInstance(1031644533, true, IdCardContent(false, showIdCard)).asContent()
                )
                builder.composable<AccountPageRoute>(content = AccountScreens.pageContent.asContent())
                // String routes use query placeholders whose names must match the argument
                // definitions supplied alongside them. The comic screens use an underscore name
                // for the reader id and camelCase names for the list filters.
                builder.composable(
                    route = "/comic?comicId={comicId}",
                    arguments = ComicDetailArgs.arguments,
                    content = ComicScreens.detail.asContent()
                )
                // The comic and novel list routes take the same seven query parameters, in the
                // same order, so a filter set can be built once for either content kind.
                builder.composable(
                    route = "/comic/list?title={title}&tagIds={tagIds}&categoryIds={categoryIds}&sortBy={sortBy}&paymentType={paymentType}&serial={serial}&regionIds={regionIds}",
                    arguments = ComicListArgs.arguments,
                    content = ComicScreens.list.asContent()
                )
                builder.composable(
                    route = "/comic/read?comic_id={comic_id}&chapter_id={chapter_id}&recover_last_read_position={recover_last_read_position}",
                    arguments = ComicReadArgs.arguments,
                    content = ComicScreens.reader.asContent()
                )
                // This is the second use of the padded screen content, with selector 1. The
                // account route above uses selector 0.
                builder.composable(
                    route = "/game",
                    content = composableLambdaInstance(-1528600459, true, PaddedScreenContent(values, 1)).asContent()
                )
                builder.composable<GameDetailRoute>(
                    typeMap = mapOf(
                        typeOf<String>() to NavType.StringType,
                        typeOf<String?>() to NavType.StringType,
                        typeOf<Int>() to NavType.IntType,
                        typeOf<Int>() to NavType.IntType
                    ),
                    content = GameScreens.detail.asContent()
                )
                builder.composable<GameCategoryRoute>(content = GameScreens.category.asContent())
                builder.composable<GameRankingRoute>(content = GameScreens.ranking.asContent())
                builder.composable<GameHistoryRoute>(content = GameScreens.history.asContent())
                // The novel routes name their id "novel-id" with a hyphen, unlike the comic
                // reader's "comic_id". Any URL built for them must use that exact key.
                builder.composable(
                    route = "/novel?novel-id={novel-id}",
                    arguments = NovelDetailArgs.arguments,
                    content = NovelScreens.detail.asContent()
                )
                builder.composable(
                    route = "/novel/list?title={title}&tagIds={tagIds}&categoryIds={categoryIds}&sortBy={sortBy}&paymentType={paymentType}&serial={serial}&regionIds={regionIds}",
                    arguments = NovelListArgs.arguments,
                    content = NovelScreens.list.asContent()
                )
                // Only the novel reader takes the extra return_previous_scroll_to_end argument.
                // The other three arguments match the comic reader's.
                builder.composable(
                    route = "/novel/read?novel-id={novel-id}&chapter_id={chapter_id}&recover_last_read_position={recover_last_read_position}&return_previous_scroll_to_end={return_previous_scroll_to_end}",
                    arguments = NovelReadArgs.arguments,
                    content = NovelScreens.reader.asContent()
                )
                builder.composable<CardDetailRoute>(content = NavHostScreens.cardDetail.asContent())
                builder.composable<CardSettingsRoute>(content = NavHostScreens.cardSettings.asContent())
                // The same lambda class also serves FeedRoute below, there with the theme data
                // provider and selector 0. This destination gets null and selector 1.
                builder.composable<ThemedRoute>(
                    content = composableLambdaInstance(729788046, true, NavScreenLambda(null, 1)).asContent()
                )
                builder.composable(
                    route = "/app-center",
                    content = AppCenterScreens.listContent.asContent()
                )
                builder.composable(
                    route = "/discover",
                    content = composableLambdaInstance(-1324705093, true, ScreenContent(values)).asContent()
                )
                builder.composable<FeedRoute>(
                    typeMap = mapOf(
                        typeOf<String?>() to NavType.StringType,
                        typeOf<String?>() to NavType.StringType,
                        typeOf<String?>() to NavType.StringType,
                        typeOf<String?>() to NavType.StringType
                    ),
                    content = composableLambdaInstance(
                        1115710822,
                        true,
                        NavScreenLambda(tabThemeDataProvider, 0)
                    ).asContent()
                )
                // The shorts callbacks are read once and passed to ShortPlayerRoute through
                // EntryContent with selector 1. EntryRoute uses the same class with selector 0.
                val primary = ShortsCallbacks.primary
                val secondary = ShortsCallbacks.secondary
                builder.composable(
                    route = "/short/list",
                    content = ShortsScreens.list.asContent()
                )
                builder.composable<ShortPlayerRoute>(
                    typeMap = mapOf(
                        typeOf<String>() to NavType.StringType,
                        typeOf<Boolean>() to NavType.BoolType
                    ),
                    content = composableLambdaInstance(
                        -1865525880,
                        true,
                        EntryContent(primary, secondary, 1)
                    ).asContent()
                )
                builder.composable(
                    route = "/uploader?uploader-id={uploader-id}",
                    arguments = UploaderArgs.arguments,
                    content = ShortsScreens.uploader.asContent()
                )
                // A single holder is shared by the producer list (selector 1) and the actor list
                // (selector 0).
                val onPeople = ContextResultHolder(context, 12)
                builder.composable(
                    route = "/producer-list",
                    content = composableLambdaInstance(-1334951772, true, PeopleListContent(onPeople, 1)).asContent()
                )
                builder.composable(
                    route = "/actor-list",
                    content = composableLambdaInstance(-99212405, true, PeopleListContent(onPeople, 0)).asContent()
                )
            }

            1 -> {
                // Branch 1 requires that p be a Context. Here list is the camera provider future,
                // owner is the LifecycleOwner, paddingValues is the CameraState, context is the
                // SessionViewModel and holder is the ScanResultCallback.
                val viewContext = p as Context
                val previewView = PreviewView(viewContext)
                val preview = Preview.Builder().build()
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()
                // Attaching the view's surface provider makes the preview use case draw camera
                // frames into the returned view.
                preview.setSurfaceProvider(previewView.surfaceProvider)
                // With KEEP_ONLY_LATEST, frames that arrive while the analyzer is busy are
                // dropped, so the analyzer always sees the newest frame.
                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                // The analyzer runs on the main executor, so each frame and any scan result it
                // produces are handled on the main thread.
                val mainExecutor = ContextCompat.getMainExecutor(viewContext)
                val resultHandler = ScanResultHandler(
                    paddingValues as CameraState,
                    this.context as SessionViewModel,
                    holder as ScanResultCallback,
                    6
                )
                // Each analyzed frame passes through FrameAnalyzer into the result handler, which
                // holds the camera state, the session view model and the scan callback.
                imageAnalysis.setAnalyzer(mainExecutor, FrameAnalyzer(resultHandler))
                // get() blocks until the provider future completes. If that fails, or if binding
                // fails because no back-facing camera matches the selector, the exception is only
                // printed. The view is still returned, but it shows no frames.
                try {
                    @Suppress("UNCHECKED_CAST")
                    (list as ListenableFuture<ProcessCameraProvider>).get()
                        .bindToLifecycle(owner as LifecycleOwner, cameraSelector, preview, imageAnalysis)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The caller hosts this view, and the camera draws into it for as long as the
                // bound lifecycle keeps the use cases active.
                return previewView
            }

            else -> {
                // The cast happens before the emptiness check, so a p that is not a Chapter throws
                // even when the list is empty.
                val chapterId = (p as Chapter).id
                // The list is used only as a gate: an empty list launches nothing, and its
                // elements are never read here.
                if ((list as List<*>).isNotEmpty()) {
                    val callback = context as ChapterCallback
                    val viewModel = paddingValues as ReaderViewModel
                    val contentId = holder as String
                    (owner as CoroutineScope).launch(
                        block = ChapterLoadBlock(
                            viewModel,
                            callback,
                            contentId,
                            chapterId,
                            null
                        )
                    )
                }
            }
        }
        // Unit is the result for branch 0 and the chapter branch. Branch 1 has already returned
        // its view.
        return Unit
    }
}

// Exposes a prebuilt composable lambda as navigation destination content.
@Suppress("UNCHECKED_CAST")
private fun ComposableLambda.asContent() =
    uncheckedCast<@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit>(this)
