package app.compose.wrappers

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import app.ads.Banner
import com.google.accompanist.systemuicontroller.SystemUiController
import app.systemui.AndroidSystemBarsController
import app.util.lockLandscape
import app.util.lockPortrait
import coil.compose.AsyncImage

/**
 * A video screen's fullscreen switch ([kind] 7): true turns the screen to landscape and hides the
 * system bars, false turns it back to portrait and shows them.
 */
class ScreenAction(val kind: Int, private val controller: SystemUiController, private val context: Context) : (Boolean) -> Unit {
    override fun invoke(fullscreen: Boolean) {
        if (fullscreen) lockLandscape(context) else lockPortrait(context)
        // The bars are hidden exactly when the screen is fullscreen, so the orientation and the
        // bars always agree.
        controller.isSystemBarsVisible = !fullscreen
    }
}

/** Opens a link through [uriHandler] ([kind] 19), or shows it in a toast when nothing can open it. */
class UiCallback(val kind: Int, private val uriHandler: UriHandler, private val context: Context) : (String) -> Unit {
    override fun invoke(link: String) {
        // openUri can throw when nothing handles the link. The failure is caught, and the link
        // text is shown instead.
        runCatching { uriHandler.openUri(link) }
            .onFailure { Toast.makeText(context, link, Toast.LENGTH_SHORT).show() }
    }
}

/**
 * Undoes the fullscreen player's changes when it leaves ([kind] 2, WrapperCallback kind 4): portrait
 * again, status and navigation bars shown.
 */
class EffectDisposer(val kind: Int, private val controller: AndroidSystemBarsController, private val context: Context) :
    DisposableEffectResult {
    override fun dispose() {
        // This undoes WrapperCallback kind 4, and it always returns to portrait, whatever the
        // orientation was before.
        lockPortrait(context)
        // With a null insets controller the status bar is not shown again, just as it was never
        // hidden.
        controller.windowInsetsController?.show(WindowInsetsCompat.Type.statusBars())
        controller.setNavigationBarsVisible(true)
    }
}

/** A full-width banner advertisement between rows of a video grid; a tap opens its link. */
@Composable
fun BannerItem(banner: Banner) {
    val uriHandler = LocalUriHandler.current
    // The height is the width times 100/375, so 300 wide gives 80 high. An empty link turns the
    // click off, and a failed open is ignored.
    AsyncImage(
        model = banner.image,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth()
            .aspectRatio(375f / 100f)
            .clickable(enabled = banner.link.isNotEmpty()) { runCatching { uriHandler.openUri(banner.link) } },
    )
}

/** The content type of a lazy list's item at an index ([kind] 18): its class, so items of a kind reuse each other's layout. */
class ContentTypeLambda(private val items: List<*>, val kind: Int) : (Int) -> Any? {
    /**
     * A null item gives a null content type, and an index outside the list throws.
     */
    override fun invoke(index: Int): Any? = items[index]?.javaClass
}

/** Hands each value a flow emits to [onValue]. */
class ComposeCollector(private val onValue: (Any?) -> Unit) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    /**
     * onValue is called in the collecting coroutine, one value at a time.
     */
    override suspend fun emit(value: Any?) = onValue(value)
}
