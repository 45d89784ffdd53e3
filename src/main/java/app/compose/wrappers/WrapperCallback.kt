/*
 * A single function object that picks one of several UI handlers by kind: building the video grid
 * with interleaved banners, reacting to an image-load failure, navigating to the player, launching
 * coroutine jobs for ID photos, verification, account login and video confirmation, recording
 * likes, and applying a playback speed. The four untyped slots hold different objects for each
 * kind, and each branch casts them, so the kind must match the argument types or a
 * ClassCastException follows. The secondary constructors reorder their parameters into the slots
 * for kinds 2, 3 and 1. Every branch returns Unit except kind 4, which returns an EffectDisposer.
 */
package app.compose.wrappers

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.UriHandler
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewModelScope
import androidx.paging.compose.LazyPagingItems
import app.ads.Banner
import app.config.ImageLoadFailed
import app.config.MediaItem
import app.coroutines.AppDispatchers
import app.dialogs.DialogResultCallback
import app.dialogs.VerificationChoice
import app.display.VideoDisplayInfo
import app.events.EventHandler
import app.feature.account.AccountJob
import app.feature.account.AccountViewModel
import app.feature.account.PendingAction
import app.feature.identity.IdCardPhotoHandler
import app.feature.identity.IdCardPhotoJob
import app.feature.identity.IdentityJob
import app.feature.identity.IdentityViewModel
import app.feature.player.PlayerViewModel
import app.feature.player.PlayerViewModelJob
import app.feature.verification.VerificationJob
import app.feature.verification.VerificationStep
import app.feature.verification.VerificationViewModel
import app.feature.video.LikeAnimationState
import app.feature.video.VideoAction
import app.feature.video.VideoConfirmJob
import app.navigation.PlayerRoutes
import app.navigation.events.NavigateEvent
import app.player.PlaybackSpeed
import app.player.VideoListItem
import app.systemui.AndroidSystemBarsController
import app.ui.callbacks.ContextCallback
import app.ui.components.PopupState
import app.ui.components.closedPopupValue
import app.util.lockLandscape
import app.util.lockPortrait
import app.util.toImmutableList
import app.video.VideoViewModel
import app.videolist.VideoItem
import coil.compose.AsyncImagePainter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What thirdArg, firstArg, secondArg and fourthArg hold depends only on kind; their names say
 * nothing about which branch reads which slot.
 */
class WrapperCallback(
    val thirdArg: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val fourthArg: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * p1 is the runtime argument whose type also depends on kind: a grid scope, an image error, a
     * Uri, an Offset, a Boolean, a VerificationChoice or a PlaybackSpeed.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 fills a lazy grid. If the banner list in thirdArg is non-empty, videos
                // come from the fixed list in firstArg; otherwise they come from the paged items
                // in secondArg.
                val scope = p1 as LazyGridScope
                val colors = thirdArg as List<*>
                val content = fourthArg as (Any?) -> Unit
                if (colors.isNotEmpty()) {
                    // A full-width banner follows every complete chunk of eight videos.
                    (firstArg as List<VideoItem>).chunked(8).forEachIndexed { index, items ->
                        val itemContent = ResultVideoItemContent(items, content)
                        scope.items(count = items.size) { itemIndex -> itemContent(this, itemIndex) }
                        // With 19 videos the chunks are 8, 8 and 3, so banners follow only the
                        // first two chunks and the last 3 videos get none.
                        if (items.size >= 8) {
                            // Banners cycle by chunk index: with two banners, chunks 0, 1 and 2
                            // use banners 0, 1 and 0.
                            val color = colors[index % colors.size] as Banner
                            // Spanning maxLineSpan makes the banner take a whole row whatever the
                            // column count.
                            scope.item(
                                span = { GridItemSpan(maxLineSpan) },
                                content = { BannerItem(color) },
                            )
                        }
                    }
                } else {
                    val items = secondArg as LazyPagingItems<VideoItem>
                    val itemContent = PagedVideoItemContent(items, content)
                    // Paged mode adds no banners, and the cell count follows itemCount at
                    // composition time.
                    scope.items(count = items.itemCount) { itemIndex -> itemContent(this, itemIndex) }
                }
                return Unit
            }

            1 -> {
                // Kind 1 handles a failed image load. It sets the flag in secondArg to true, then
                // reports an ImageLoadFailed holding the media item, the failure's throwable and
                // firstArg's text.
                val error = p1 as AsyncImagePainter.State.Error
                val performGetFcmTokenAfterLogin = thirdArg as MediaItem
                val selectedColorValue = fourthArg as (Any?) -> Unit
                secondArg as MutableState<Boolean>
                secondArg.value = true
                val dep = error.result.throwable
                // A null firstArg becomes the text "null" here.
                val fcmToken = firstArg.toString()
                val request = ImageLoadFailed(performGetFcmTokenAfterLogin, dep, fcmToken)
                selectedColorValue(request)
                return Unit
            }

            2 -> {
                // Kind 2 builds a player route from the chosen item's video plus every video in
                // the list, then emits it as a NavigateEvent.
                val player = secondArg as VideoListItem
                val colors = thirdArg as List<VideoListItem>
                val selector = firstArg as PlayerRoutes
                val content = fourthArg as (Any?) -> Unit
                val factor = colors.map { it.video }.toImmutableList()
                val serverPath = selector.playerRoute(player.video, factor)
                val item = NavigateEvent(serverPath)
                content(item)
                return Unit
            }

            3 -> {
                // Kind 3 receives an image Uri. A null Uri does nothing; otherwise an
                // IdCardPhotoJob is launched in the scope held in thirdArg.
                val video = p1 as Uri?
                video?.let { content ->
                    val callback = fourthArg as UiCallback
                    val recordId = firstArg as IdCardPhotoHandler
                    val scope = thirdArg as CoroutineScope
                    val context = secondArg as Context
                    scope.launch(
                        block = IdCardPhotoJob(
                            recordId,
                            callback,
                            scope,
                            context,
                            content,
                            null
                        )
                    )
                }
                return Unit
            }

            4 -> {
                // Kind 4 runs on entering the player. An orientation value of 2 locks landscape
                // and any other value locks portrait, a PlayerViewModelJob starts, and the system
                // bars are hidden.
                val uiMode = thirdArg as VideoDisplayInfo
                val context = firstArg as Context
                if (2 == uiMode.orientation) lockLandscape(context)
                else lockPortrait(context)
                val callback = ContextCallback(context, 15)
                secondArg as PlayerViewModel
                fourthArg as AndroidSystemBarsController
                secondArg.viewModelScope.launch(
                    block = PlayerViewModelJob(secondArg, callback, null)
                )
                // windowInsetsController may be null. In that case the status-bar hide and the
                // behavior change are skipped, but the navigation bars are still hidden.
                fourthArg.windowInsetsController?.hide(WindowInsetsCompat.Type.statusBars())
                fourthArg.setNavigationBarsVisible(false)
                fourthArg.windowInsetsController?.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                // This is the only branch that returns something other than Unit; the
                // EffectDisposer is built from the bars controller and the context.
                return EffectDisposer(2, fourthArg, context)
            }

            5 -> {
                // Kind 5 records a like at the tapped offset, sends AddLike for the video, then
                // runs func.
                val offset = p1 as Offset
                val currentReactionList = thirdArg as LikeAnimationState
                val video = secondArg as VideoItem
                val func = fourthArg as () -> Unit
                firstArg as VideoViewModel
                // The list is copied with the offset appended and then reassigned, so the held
                // value is replaced rather than mutated in place.
                currentReactionList.likeOffsets.value =
                    currentReactionList.likeOffsets.value.toMutableList()
                        .apply { add(offset) }.toList()
                firstArg.logger.debug("tryAddLike: ${video.id}")
                firstArg.sendAction(
                    video.id,
                    VideoAction.AddLike
                )
                func()
                return Unit
            }

            6 -> {
                // Kind 6 handles a confirm result. The dialog flag is cleared either way, and only
                // a true result launches VideoConfirmJob on the IO dispatcher for the video id.
                val isConfirm = p1 as Boolean
                val onConfirm = thirdArg as MutableState<Boolean>
                onConfirm.value = false
                if (isConfirm) {
                    val context = fourthArg as Context
                    val callback = ContextCallback(context, 19)
                    val videoId = secondArg as String
                    firstArg as VideoViewModel
                    firstArg.viewModelScope.launch(
                        AppDispatchers.io,
                        block = VideoConfirmJob(
                            firstArg,
                            videoId,
                            callback,
                            null
                        )
                    )
                }
                return Unit
            }

            7 -> {
                // Kind 7 routes a verification choice; every choice reads the
                // VerificationViewModel from thirdArg.
                when (p1 as VerificationChoice) {
                    VerificationChoice.Verify -> {
                        val handler = secondArg as UriHandler
                        val context = fourthArg as Context
                        val appVersionInfo = thirdArg as VerificationViewModel
                        // UiCallback kind 19 wraps the UriHandler and the context; the job
                        // receives it next to a ContextCallback of kind 21.
                        val openLink = UiCallback(19, handler, context)
                        val callback = ContextCallback(context, 21)
                        appVersionInfo.viewModelScope.launch(
                            block = VerificationJob(
                                appVersionInfo,
                                callback,
                                openLink,
                                null
                            )
                        )
                    }

                    VerificationChoice.Request -> {
                        val viewModel = firstArg as IdentityViewModel
                        val appVersionInfo = thirdArg as VerificationViewModel
                        viewModel.viewModelScope.launch(block = IdentityJob(viewModel, null))
                        // The identity job is only launched here; goTo runs at once, without
                        // waiting for the job.
                        appVersionInfo.goTo(VerificationStep.IdCard)
                    }

                    VerificationChoice.Upload -> {
                        val appVersionInfo = thirdArg as VerificationViewModel
                        appVersionInfo.goTo(VerificationStep.Request)
                    }
                }
                return Unit
            }

            8 -> {
                // Kind 8 closes the dialog, then either starts AccountJob when login is needed or
                // runs func directly.
                val needLogin = p1 as Boolean
                val mCurrentDialog = thirdArg as MutableState<Boolean>
                mCurrentDialog.value = false
                val func = secondArg as () -> Unit
                if (needLogin) {
                    val context = fourthArg as Context
                    // In the login path func must also be a PendingAction, or this cast throws.
                    val callback = DialogResultCallback(9, context, func as PendingAction)
                    firstArg as AccountViewModel
                    firstArg.viewModelScope.launch(block = AccountJob(firstArg, callback, null))
                } else {
                    func()
                }
                return Unit
            }

            else -> {
                // Any other kind applies a chosen playback speed: it closes the popup, stores a
                // fresh PlaybackSpeed, clears the flag in secondArg and forwards the speed to the
                // handler in fourthArg.
                val video = (p1 as PlaybackSpeed).value
                val dialogState = firstArg as MutableState<PlaybackSpeed>
                val mCurrentDialog = thirdArg as PopupState
                val confirmBtn = secondArg as MutableState<Boolean>
                mCurrentDialog.moveTo(closedPopupValue())
                dialogState.value = PlaybackSpeed(video)
                confirmBtn.value = false
                (fourthArg as (Any?) -> Unit).invoke(PlaybackSpeed(video))
                return Unit
            }
        }
    }

    /**
     * Kind 2 slots: colors becomes thirdArg, selector becomes firstArg, player becomes secondArg
     * and content becomes fourthArg.
     */
    constructor(selector: PlayerRoutes, player: VideoListItem, colors: List<VideoListItem>, content: EventHandler)
            : this(colors, selector, player, content, 2)

    /**
     * Kind 3 slots: scope becomes thirdArg, player becomes firstArg, context becomes secondArg and
     * colors becomes fourthArg.
     */
    constructor(scope: CoroutineScope, player: IdCardPhotoHandler, colors: UiCallback, context: Context)
            : this(scope, player, context, colors, 3)

    /**
     * Kind 1 slots: the MediaItem named kind becomes thirdArg, content becomes firstArg, the flag
     * becomes secondArg and v becomes fourthArg.
     */
    constructor(v: (Any?) -> Unit, kind: MediaItem, content: Any?, thirdArg: MutableState<Boolean>)
            : this(kind, content, thirdArg, v, 1)
}
