/*
 * Declares the Koin definitions for the launch, speed-test and connection view models, along with
 * single shared instances of the speed selector, the connection state, the logger and a production
 * AppInfo.
 */
package app.di

import app.connection.ConnectionState
import app.config.AppInfo
import app.config.Environment
import app.connection.Logger
import app.home.MainViewModel
import app.speed.coroutine.SpeedSelector
import app.speed.ui.ConnectionViewModel
import app.speed.ui.SpeedTestViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/** The app-level view models: launch and home, the speed test and the connection. */
val appModule = module {
    viewModelOf(::MainViewModel)
    viewModelOf(::SpeedTestViewModel)
    viewModelOf(::ConnectionViewModel)
    singleOf(::SpeedSelector)
    singleOf(::ConnectionState)
    singleOf(::Logger)
    // The environment is passed in by hand here rather than resolved from the graph.
    single { AppInfo(Environment.Production) }
}
