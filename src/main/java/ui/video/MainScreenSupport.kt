/*
 * Hosts the main screen. MainScreen gets MainViewModel from Koin, calls onLaunch for each view
 * model instance, and forwards lifecycle start and stop events to it. It renders the Scaffold with
 * the bottom bar and content only once uiState holds a LaunchReady. bottomNavIcons supplies
 * default icon pairs per navigation item type, and MainScreenSupport exposes a static entry that
 * composes MainScreen.
 */
package ui.video

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import app.compose.compose
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import app.main.MainContent

import bewi.ixl.sez.tutf.R

import ca.AccountNavItem
import ca.AppCenterNavItem
import ca.CmsNavItem
import ca.DiscoverNavItem
import ca.GameNavItem
import ca.NavIcon
import ca.NavIcons
import ca.NavItem

import com.paulkman.nova.core.logging.NovaLogger

import app.ui.compose.MainBottomBar

import k8.LaunchReady

import l8.AppMainSkinRuntime

import app.home.MainViewModel

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

internal val mainScreenLogger = NovaLogger()

@Composable
fun MainScreen(modifier: Modifier) {
    val viewModel = koinViewModel<MainViewModel>()
    // Keyed on the view model, so onLaunch runs again only if a different instance is injected.
    LaunchedEffect(viewModel) {
        viewModel.onLaunch()
    }
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the current owner: if it changes, the old observer is removed before a new one is
    // added to the new owner's lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> viewModel.onStop()
                Lifecycle.Event.ON_START -> viewModel.onStart()
                else -> Unit
            }
        }
        // Captured in a local so onDispose removes the observer from the same lifecycle it was
        // added to.
        val currentLifecycle = lifecycleOwner.value.lifecycle
        currentLifecycle.addObserver(lifecycleObserver)
        onDispose {
            currentLifecycle.removeObserver(lifecycleObserver)
        }
    }
    val launchState by viewModel.uiState.collectAsState(null)
    // Copied to a local because a delegated property cannot be smart cast; the check below needs
    // it as LaunchReady.
    val state = launchState
    // Nothing is shown until the launch state is ready.
    if (state is LaunchReady) {
        // Resolved only after the state is ready, inside the branch that uses it.
        val appMainSkinRuntimeViewModel = koinInject<AppMainSkinRuntime>()
        Scaffold(
            modifier = modifier,
            bottomBar = {
                MainBottomBar(appMainSkinRuntimeViewModel, state, viewModel)
            },
        ) { padding ->
            MainContent(state, padding)
        }
    }
}

/**
 * Pairs each navigation item type with two drawables, the active one first; any type not listed
 * falls through to the last pair.
 */
fun bottomNavIcons(nav: NavItem): NavIcons = when (nav) {
    is CmsNavItem -> NavIcons(
        NavIcon(R.drawable.ic_bottom_nav_home_active),
        NavIcon(R.drawable.ic_bottom_nav_home_inactive),
    )

    is GameNavItem -> NavIcons(
        NavIcon(R.drawable.ic_bottom_nav_game_active),
        NavIcon(R.drawable.ic_bottom_nav_game_inactive),
    )

    is AccountNavItem -> NavIcons(
        NavIcon(R.drawable.ic_bottom_nav_my_active),
        NavIcon(R.drawable.ic_bottom_nav_my_inactive),
    )

    is DiscoverNavItem -> NavIcons(
        NavIcon(R.drawable.ic_bottom_nav_discover_active),
        NavIcon(R.drawable.ic_bottom_nav_discover_inactive),
    )

    is AppCenterNavItem -> NavIcons(
        NavIcon(R.drawable.ic_bottom_nav_apps_active),
        NavIcon(R.drawable.ic_bottom_nav_apps_inactive),
    )

    else -> NavIcons(
        NavIcon(R.drawable.ic_bottom_nav_sexy_active),
        NavIcon(R.drawable.ic_bottom_nav_sexy_inactive),
    )
}

/** The entry lowered code calls (ComposeDispatcher's restart lambda). */
object MainScreenSupport {
    /**
     * JvmStatic lets it be called as a static method; the composer must not be null, since !!
     * throws otherwise.
     */
    @JvmStatic
    fun MainScreen(modifier: Modifier, composer: androidx.compose.runtime.Composer?, changed: Int) =
        composer!!.compose { ui.video.MainScreen(modifier) }
}
