package app.settings

import org.koin.dsl.module

/** Nothing in the app asks Koin for a settings definition yet. */
val settingsModule = module {}
