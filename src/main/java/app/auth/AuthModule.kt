/*
 * Registers the auth dependencies with Koin: one shared validation service and two view models
 * whose constructor arguments Koin resolves.
 */
package app.auth

import app.domain.ValidationService
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import session.SessionViewModel

/** Sign-up and the ID-card sign-in. */
val authModule = module {
    single { ValidationService() }
    viewModel { SignUpViewModel(get(), get(), get()) }
    viewModel { SessionViewModel(get()) }
}
