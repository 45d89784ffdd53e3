package app.community

import org.koin.dsl.module

/** Nothing in the app asks Koin for a community definition yet. */
val communityModule = module {}
