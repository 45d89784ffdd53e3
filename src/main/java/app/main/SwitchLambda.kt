/*
 * Implements many single-argument callbacks as one Function1 class. Each instance pairs a fixed
 * captured value with a kind number. invoke casts the captured value and the argument to the types
 * that kind expects, then runs its body. A mismatched pairing fails with ClassCastException only
 * when the callback is invoked. The kinds cover Koin startup, navigation, Compose state setters
 * and effects, drawing and modifiers, WebView setup, toString helpers and cancellation.
 * Side-effect kinds return Unit and the others return their computed value.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.advertisement.AdvertisementPosition
import app.auth.authModule
import app.category.categoryModule
import app.channel.channelModule
import app.comic.comicModule
import app.community.communityModule
import app.config.Config
import app.di.appModule
import app.di.databaseModule
import app.di.dispatchersModule
import app.di.networkModule
import app.di.preferencesModule
import app.di.repositoryModule
import app.download.downloadModule
import app.favorite.favoriteModule
import app.filter.Filter
import app.game.gameModule
import game.theme.GameScreenThemeData
import app.history.historyModule
import app.auth.IntentUtils
import app.jobs.JobHolder
import app.json.JsonHolder
import app.layout.OffsetHolder
import app.live.liveModule
import app.message.messageModule
import app.playback.PlayerHolder
import app.player.playerModule
import app.profile.profileModule
import app.ranking.rankingModule
import app.search.searchModule
import app.settings.settingsModule
import kotlinx.coroutines.channels.SendChannel
import ui.theme.BottomNavigationStyleData
import app.tracking.Tracker
import app.util.MapHolder
import app.video.videoModule
import app.videolist.VideoItem
import app.web.WebState
import app.web.WebViewHolder
import app.widget.SwitchView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.paulkman.nova.App
import com.paulkman.nova.VideoActivity
import com.paulkman.nova.VideoListActivity
import com.paulkman.nova.feature.main.ui.BaseMainActivity
import app.home.MainViewModel
import java.util.concurrent.Future
import java.util.logging.Handler
import java.util.logging.Logger
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

// Single-argument lambdas of several call sites; kind selects the body, captured is the captured value
class SwitchLambda(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Any kind number not listed, including negative ones, reaches the else branch, which cancels
     * a captured Future without interrupting a running task.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val koinApplication = p1 as KoinApplication
            // The Android context is set before modules load, so definitions that rely on it can
            // resolve when first requested.
            koinApplication.androidContext(captured as App)
            koinApplication.modules(
                listOf(
                    appModule, authModule, networkModule, databaseModule, repositoryModule, preferencesModule,
                    categoryModule, comicModule, favoriteModule, historyModule, downloadModule, searchModule,
                    settingsModule, playerModule, communityModule, liveModule, profileModule, rankingModule,
                    messageModule, channelModule, gameModule, videoModule, dispatchersModule
                )
            )
            Unit
        }
        1 -> {
            val item = p1 as VideoItem
            val activity = captured as VideoListActivity
            activity.startActivity(
                Intent(activity, VideoActivity::class.java).apply {
                    // Only the tapped item's id identifies the video for the new VideoActivity.
                    putExtra("id", item.id)
                    putExtra("cover-url", "")
                }
            )
            Unit
        }
        2 -> {
            (p1 as DisposableEffectScope)
            // getLogger returns the same named logger on every call. Without the removal in
            // dispose, each re-entry into composition would add the handler again and duplicate
            // every record.
            val logger = Logger.getLogger("Api")
            val handler = captured as Handler
            logger.addHandler(handler)
            object : DisposableEffectResult {
                override fun dispose() {
                    logger.removeHandler(handler)
                }
            }
        }
        3 -> {
            (captured as MutableIntState).intValue = (p1 as Number).toInt()
            Unit
        }
        4 -> {
            val route = p1 as String
            val vm = captured as MainViewModel
            // Only the "/account" route asks for the Personal advertisements. Every other route
            // reloads with an empty list.
            if (route == "/account") {
                // Both loads run in viewModelScope, so they outlive this call and stop only when
                // that scope is cancelled.
                vm.viewModelScope.launch { vm.loadRemoteConfig(listOf(AdvertisementPosition.Personal)) }
            } else {
                vm.viewModelScope.launch { vm.loadRemoteConfig(emptyList()) }
            }
            Unit
        }
        5 -> {
            (captured as Tracker).track(p1 as String)
            Unit
        }
        // Returns the group at that index, or null when that group did not take part in the match.
        6 -> (captured as MatchGroupCollection)[(p1 as Number).toInt()]
        // The range is inclusive, so 2..4 yields three characters.
        7 -> (captured as CharSequence).substring(p1 as IntRange)
        8 -> {
            val scope = p1 as DrawScope
            val borderColor = (captured as BottomNavigationStyleData).borderColor
            // Line along the top edge
            if (borderColor != null) scope.drawLine(borderColor, Offset(0f, 0f), Offset(scope.size.width, 0f))
            Unit
        }
        9 -> {
            val context = p1 as Context
            val view = SwitchView(context, null, 0)
            (captured as CoroutineScope).launch {
                view.load(context)
            }
            // The view is returned immediately, while load may still be running in the captured
            // scope.
            view
        }
        // Membership test that uses equals against the captured collection.
        10 -> (captured as Collection<*>).contains(p1)
        11 -> {
            (p1 as DisposableEffectScope)
            // The WebViewHolder is disposed when the effect leaves composition.
            val state = captured as WebViewHolder
            object : DisposableEffectResult {
                override fun dispose() {
                    state.dispose()
                }
            }
        }
        12 -> {
            (p1 as WebView).apply {
                settings.javaScriptEnabled = true
                settings.allowContentAccess = true
                settings.domStorageEnabled = true
                // Restores the back-forward history saved in WebState after the settings above are
                // applied.
                restoreState((captured as WebState).bundle)
            }
            Unit
        }
        13 -> {
            (p1 as LayoutCoordinates)
            (captured as FocusRequester).requestFocus()
            Unit
        }
        14 -> {
            // Builds a pair of the field name and the value read for it from the held JSON.
            val field = p1 as String
            val holder = captured as JsonHolder
            (field to holder.json.opt(field))
        }
        15 -> {
            val brush = (captured as GameScreenThemeData).refreshIconBgBrush
            (p1 as Modifier).background(brush.brush, brush.shape)
        }
        16 -> {
            (p1 as GraphicsLayerScope).rotationZ = ((captured as Animatable<*, *>).value as Number).toFloat()
            Unit
        }
        // Kinds 17, 19 and 20 render elements for toString. They print a placeholder when the
        // element is the container itself, so self-containing collections do not recurse.
        17 -> if (p1 === captured) "(this Collection)" else p1.toString()
        18 -> (captured as MapHolder).toStringEntry(p1 as Map.Entry<*, *>)
        19 -> if (p1 === captured) "(this)" else p1.toString()
        20 -> if (p1 === captured) "(this)" else p1.toString()
        21 -> {
            (captured as MutableLongState).longValue = (p1 as Number).toLong()
            Unit
        }
        22 -> {
            (p1 as Context)
            // The context is ignored and the same prebuilt player view is returned on every call.
            captured as StyledPlayerView
        }
        23 -> {
            val n = p1 as Number
            val holder = (captured as PlayerHolder)
            holder.positionFlow.value = n.toLong()
            Unit
        }
        // The filter is the argument and the captured config decides whether it is enabled.
        24 -> (p1 as Filter).enabled(captured as Config)
        25 -> {
            (captured as JobHolder).job.cancel(null)
            Unit
        }
        26 -> {
            (captured as SendChannel<*>).close(null)
            Unit
        }
        27 -> {
            val e = p1 as Throwable
            // Toasts a fixed message prefix followed by the throwable's string form on the
            // captured activity.
            IntentUtils.showToast(captured as BaseMainActivity, "檢測預覽CDN狀態失敗: " + e)
            Unit
        }
        28 -> {
            (p1 as Density)
            val holder = captured as OffsetHolder
            // Converts the offset to Float and rounds it to whole pixels, so 12.5 becomes 13 and
            // -0.4 becomes 0; x is always 0.
            IntOffset(0, (holder.offsetState().value as Number).toFloat().roundToInt())
        }
        else -> {
            (captured as Future<*>).cancel(false)
            Unit
        }
    }
}
