package app.game

import game.GameViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The game screens' view model. */
val gameModule = module {
    // Each get() resolves one constructor argument by type from Koin. A missing definition fails
    // when the view model is created.
    viewModel { GameViewModel(get(), get(), get()) }
}
