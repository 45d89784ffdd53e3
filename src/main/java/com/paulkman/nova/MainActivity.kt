package com.paulkman.nova

import android.os.Bundle
import androidx.activity.compose.setContent
import app.home.LaunchScreenContent
import app.main.MainActivityLambda
import app.main.MainScreenLambda
import app.qrcode.QrCode
import app.theme.AppTheme
import com.paulkman.nova.feature.main.ui.BaseMainActivity

/** The launcher activity: the launch screen over the app's content (MainActivityLambda). */
class MainActivity : BaseMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                LaunchScreenContent(
                    content = { MainActivityLambda(this@MainActivity) },
                    splashContent = { uid, card, onDone -> MainScreenLambda.content(uid, card as QrCode, onDone) },
                )
            }
        }
    }
}
