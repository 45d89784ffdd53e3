package app.channel

import cms.CmsViewModel
import l8.AppMainSkinRuntime
import navigator.ChapterController
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The main screen's channels: the app's navigator, the main skin and the CMS feeds. */
val channelModule = module {
    // Singles: every screen that injects these gets the same navigator and the same skin instance.
    single { ChapterController() }
    single { AppMainSkinRuntime() }
    viewModel { CmsViewModel(get(), androidContext()) }
}
