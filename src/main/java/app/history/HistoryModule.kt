package app.history

import org.koin.dsl.module

/** Nothing in the app asks Koin for a history definition yet. */
val historyModule = module {}
