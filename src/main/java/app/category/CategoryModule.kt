package app.category

import org.koin.dsl.module

/** Nothing in the app asks Koin for a category definition yet. */
val categoryModule = module {}
