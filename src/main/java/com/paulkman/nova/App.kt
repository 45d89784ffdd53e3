package com.paulkman.nova

import android.app.Application
import app.main.SwitchLambda
import org.koin.core.context.startKoin

/** The Application: starts Koin with the app's context and modules (SwitchLambda kind 0). */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // The Koin setup lives in SwitchLambda kind 0 and starts once per process.
        startKoin { SwitchLambda(this@App, 0)(this) }
    }
}
