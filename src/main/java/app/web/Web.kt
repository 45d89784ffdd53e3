package app.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.main.SwitchLambda

/** A web page's saved state (history, scroll position), restored into the next WebView. */
class WebState(val bundle: Bundle)

/** The web page's WebView while it shows; [dispose] keeps its state in [webState] and destroys it. */
class WebViewHolder(private val webState: WebState) {
    var view: WebView? = null

    fun dispose() {
        view?.run {
            // State is saved before destroy, and the bundle is what the next WebView starts from.
            saveState(webState.bundle)
            destroy()
        }
        // The view is cleared, so a second dispose does nothing.
        view = null
    }
}

/** [url] in a WebView (JavaScript and DOM storage on, SwitchLambda kind 12); links open inside it. */
@Composable
fun WebPage(url: String, modifier: Modifier = Modifier) {
    // The bundle survives recreation through rememberSaveable and starts empty. A fresh WebState
    // wraps the same bundle on every composition.
    val webState = WebState(rememberSaveable { Bundle() })
    val state = remember { WebViewHolder(webState) }
    DisposableEffect(state) { SwitchLambda(state, 11)(this) as DisposableEffectResult }
    AndroidView({
        WebView(it).also { view ->
            SwitchLambda(webState, 12)(view)
            view.webViewClient = WebViewClient()
            state.view = view
            // url loads only when nothing was saved into the bundle, so a restored page is not
            // reloaded from its first address.
            if (webState.bundle.isEmpty) view.loadUrl(url)
        }
    }, modifier)
}
