package app.search

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import searchmodel.SearchViewModel

/** The search screen's view model. */
val searchModule = module {
    // Both constructor arguments are resolved by type from Koin.
    viewModel { SearchViewModel(get(), get()) }
}
