package app.di

import androidx.compose.runtime.staticCompositionLocalOf
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/** The Koin scope screens resolve their objects from: the app's root scope unless one is provided. */
@OptIn(KoinInternalApi::class)
object KoinContextLocal {
    val LocalScope = staticCompositionLocalOf<Scope> { GlobalContext.get().scopeRegistry.rootScope }
}
