package app.download

import org.koin.dsl.module

/** Nothing in the app asks Koin for a download definition yet. */
val downloadModule = module {}
