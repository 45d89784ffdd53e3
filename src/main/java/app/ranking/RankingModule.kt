package app.ranking

import org.koin.dsl.module

/** Nothing in the app asks Koin for a ranking definition yet. */
val rankingModule = module {}
