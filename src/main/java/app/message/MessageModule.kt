package app.message

import org.koin.dsl.module

/** Nothing in the app asks Koin for a message definition yet. */
val messageModule = module {}
