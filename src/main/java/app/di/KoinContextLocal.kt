package app.di

import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/** The Koin scope screens resolve their objects from: the running Koin's root scope unless one is provided. */
@OptIn(KoinInternalApi::class)
object KoinContextLocal {
    val LocalScope = compositionLocalWithComputedDefaultOf<Scope> { GlobalContext.get().scopeRegistry.rootScope }
}
