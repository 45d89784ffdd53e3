/*
 * Holds launch and overlay composables, each reading MainViewModel from Koin. AccountScreen draws
 * the launch background. While the launch state is Dialog.Confirm, it reloads the
 * business-cooperation data and shows the ID card once the selection succeeds. Closing the card
 * dismisses it, resets the launch state and skips the advertisements. MainOverlay shows an offline
 * bar from the connectivity flow, and canPopupAdsAndAnnouncements allows popups only when no
 * overlay, update or notice is pending.
 */
package com.paulkman.nova.feature.main.ui

import account.businesscoop.BusinessCoopViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.home.ActionHandler
import app.home.Dialog
import app.home.LaunchScreenBox
import app.home.MainViewModel
import app.qrcode.QrCode
import app.state.Success
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.koinViewModel

/**
 * The screen while the main screen isn't ready: the launch background, and in [Dialog.Confirm]
 * the user's ID card through [idCardDialog]; closing it lets the app in.
 */
@Composable
fun AccountScreen(idCardDialog: @Composable (String, QrCode, () -> Unit) -> Unit, modifier: Modifier?) {
    val viewModel = koinViewModel<MainViewModel>()
    val coop = koinViewModel<BusinessCoopViewModel>()
    Box(modifier ?: Modifier.fillMaxSize()) { LaunchScreenBox.INSTANCE(this) }
    // Collected here, so a change of launch state recomposes this screen and adds or removes the
    // dialog branch.
    if (viewModel.launchState.collectAsState().value == Dialog.Confirm) {
        // Keyed on Unit, it retries once each time the branch enters composition; leaving and
        // entering Confirm again retries again.
        LaunchedEffect(Unit) { coop.retry() }
        // The initial value is null, so the dialog gets an empty uid until the first message
        // arrives.
        val uid by coop.message.collectAsState(null)
        val card = coop.coopSelection.value
        // Only a Success selection shows the card; any other state shows nothing but the
        // background.
        if (card is Success<*>) {
            idCardDialog(uid.orEmpty(), card.data as QrCode) {
                coop.dismiss()
                // Setting None ends Confirm, so this branch leaves composition along with the
                // dialog.
                viewModel.setLaunchState(LaunchState.None)
                viewModel.skipAdvertisements()
            }
        }
    }
}

/** Drawn over the main content: a bar while the device is offline. */
@Composable
fun MainOverlay(modifier: Modifier?) {
    val viewModel = koinViewModel<MainViewModel>()
    @Suppress("UNCHECKED_CAST")
    val status = remember(viewModel) { ActionHandler(3, viewModel)() as Flow<Boolean> }
    // The initial value is true, so the bar stays hidden until the flow reports offline.
    if (!status.collectAsState(true).value) {
        Box(modifier ?: Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            Text(
                "網路未連線",
                Modifier.statusBarsPadding().fillMaxWidth().background(Color(0xCC000000)).padding(8.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** Popup ads and announcements may show: the launch is over and no other dialog is up. */
@Composable
fun canPopupAdsAndAnnouncements(): Boolean {
    val viewModel = koinViewModel<MainViewModel>()
    // All three must hold: no launch overlay, no update state, and no notice. The notice is read
    // through value instead of being collected.
    return !viewModel.launchOverlayVisible.collectAsState().value &&
        viewModel.updateState.collectAsState().value == null &&
        viewModel.notice.value == null
}
