package app.favorite

import org.koin.dsl.module

/** Nothing in the app asks Koin for a favorite definition yet. */
val favoriteModule = module {}
