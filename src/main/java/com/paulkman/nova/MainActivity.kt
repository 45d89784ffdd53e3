/*
 * Is the launcher activity. When created, it collects the base view model's links and opens each
 * one as an ACTION_VIEW intent. It then sets the themed Compose content: a launch screen whose
 * main content comes from MainActivityLambda and whose splash shows a QR-code card.
 */
package com.paulkman.nova

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.home.LaunchScreenContent
import app.main.MainActivityLambda
import app.main.MainScreenLambda
import app.qrcode.QrCode
import app.theme.AppTheme
import com.paulkman.nova.feature.main.ui.BaseMainActivity
import kotlinx.coroutines.launch

/** The launcher activity: the launch screen over the app's content (MainActivityLambda). */
class MainActivity : BaseMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in lifecycleScope, so collecting the links ends when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.links.collect { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
        setContent {
            AppTheme {
                // The splash gets a user id, a card cast to QrCode, and a callback for when it is
                // done.
                LaunchScreenContent(
                    content = { MainActivityLambda(this@MainActivity) },
                    splashContent = { uid, card, onDone -> MainScreenLambda.content(uid, card as QrCode, onDone) },
                )
            }
        }
    }
}
