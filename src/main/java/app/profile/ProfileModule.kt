/*
 * Koin definitions for the profile tab's pages: one shared Navigator and the view models those
 * pages ask for.
 */
package app.profile

import account.businesscoop.BusinessCoopContactsViewModel
import account.businesscoop.BusinessCoopViewModel
import account.businesscoop.CoreViewModel
import account.businesscoop.MyProfileViewModel
import account.businesscoop.MyVideosViewModel
import navigation.AppNavigatorImpl
import navigation.Navigator
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The profile tab and the pages it opens: my videos, business cooperation, the ID card. */
val profileModule = module {
    // A single, so every Navigator request gets the same AppNavigatorImpl; its argument is
    // resolved from the graph by type.
    single<Navigator> { AppNavigatorImpl(get()) }
    // Each get() resolves a constructor argument by type; a new view model is made per ViewModel
    // owner.
    viewModel { MyProfileViewModel(get(), get(), get()) }
    viewModel { MyVideosViewModel(get(), get()) }
    viewModel { CoreViewModel() }
    viewModel { BusinessCoopContactsViewModel(get(), get(), get()) }
    viewModel { BusinessCoopViewModel(get(), get(), get(), get(), get(), get()) }
}
