package app.live

import org.koin.dsl.module

/** Nothing in the app asks Koin for a live definition yet. */
val liveModule = module {}
