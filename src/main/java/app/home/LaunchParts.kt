/*
 * Builds the launch screen's layers from the shared MainViewModel: the background image, the
 * splash animation with an optional splash ad, the logo and the footer. Apart from the plain
 * background image, these layers stop drawing once launchOverlayVisible turns false. That happens
 * after the animation has ended and the launch state has left None. Once loading is Done and a
 * splash ad exists, the ad covers the animation and the footer trades its step text for an enter
 * button.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.config.AppInfo
import app.config.Environment
import bewi.ixl.sez.tutf.R
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.koin.androidx.compose.koinViewModel
import ui.theme.LocalLoadingTheme

/**
 * A shared check for the overlay parts. It collects the flow, so callers recompose when it
 * changes.
 */
@Composable
private fun launchOverlayVisible(viewModel: MainViewModel) = viewModel.launchOverlayVisible.collectAsState().value

/** The launch screen's background image. */
@Composable
fun LaunchScreenBackground(modifier: Modifier) {
    // A theme-provided drawable wins; otherwise the bundled splash background is used.
    val res = LocalLoadingTheme.current.backgroundDrawableRes ?: R.drawable.img_splash_background
    Image(painterResource(res), contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
}

/**
 * The launch background with the splash animation, played once; its end is reported through
 * [onAnimationEnd]. When the start-up found a splash ad, the ad covers it (a tap opens its link).
 */
@Composable
fun LaunchBackground(modifier: Modifier, onAnimationEnd: () -> Unit) {
    val viewModel = koinViewModel<MainViewModel>()
    // Once the overlay is hidden, the whole box leaves the composition, including the animation
    // and any ad.
    if (!launchOverlayVisible(viewModel)) return
    Box(modifier) {
        LaunchScreenBox.INSTANCE(this)
        val result = rememberLottieComposition(LottieCompositionSpec.RawRes(LocalLoadingTheme.current.splashLoadingRes ?: R.raw.animation_splash_loading))
        val progress by animateLottieCompositionAsState(result.value)
        // Keyed on progress, so it re-runs as the animation advances. It fires when loading the
        // animation failed or progress reached 1f. For example, progress 0.6 does nothing and 1f
        // calls onAnimationEnd.
        LaunchedEffect(result.value, result.isFailure, progress) {
            if (result.isFailure || (result.value != null && progress == 1f)) onAnimationEnd()
        }
        LottieAnimation(
            result.value, { progress },
            Modifier.align(Alignment.BottomCenter).padding(bottom = 96.dp).size(64.dp),
        )
        val ad = viewModel.splashAd.collectAsState().value
        // The ad covers the screen only after the start-up is Done. Before that, or without an ad,
        // the animation stays visible.
        val started = viewModel._loadingState.collectAsState().value == LoadingState.Done
        if (ad != null && started) {
            val uriHandler = LocalUriHandler.current
            // Clickable only when the ad's link is non-empty; the link opens through the platform
            // URI handler.
            AsyncImage(
                model = ad.image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clickable(enabled = ad.link.isNotEmpty()) { uriHandler.openUri(ad.link) },
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/** The app logo in the middle of the launch screen. */
@Composable
fun LaunchLogo(modifier: Modifier) {
    if (!launchOverlayVisible(koinViewModel())) return
    Image(painterResource(R.drawable.img_cms_logo), contentDescription = null, modifier = modifier.size(120.dp))
}

/**
 * The launch screen's foot: the start-up step and the app version, or the button that enters the
 * app past a splash ad.
 */
@Composable
fun LaunchFooter(modifier: Modifier) {
    val viewModel = koinViewModel<MainViewModel>()
    if (!launchOverlayVisible(viewModel)) return
    val started = viewModel._loadingState.collectAsState().value == LoadingState.Done
    val step = viewModel._stepState.collectAsState().value
    // Kept with remember while the footer is in composition. It reads the production AppInfo's
    // version name.
    val version = remember { AppInfo(Environment.Production).version.name }
    Column(modifier.navigationBarsPadding().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The same condition as the ad overlay in LaunchBackground, so the enter button shows
        // while the ad covers the screen.
        if (started && viewModel.splashAd.collectAsState().value != null) {
            // Remembered per view model, so recompositions reuse the same handler.
            val enter = remember(viewModel) { ActionHandler(0, viewModel) }
            Button(onClick = { enter() }) { Text("進入") }
        } else {
            // A null step, before the start-up reports one, shows blank text.
            val text = when (step) {
                LoadingStep.Domain -> "選擇線路中…"
                LoadingStep.Login -> "登入中…"
                LoadingStep.CMS -> "載入內容中…"
                null -> ""
            }
            Text(text, color = Color.White)
        }
        Text("v$version", color = Color.White.copy(alpha = 0.6f))
    }
}
