package composition

import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/** The Koin scope lowered koinInject calls resolve from: the running Koin's root scope unless a screen provides another. */
@OptIn(KoinInternalApi::class)
val KoinContextLocal = compositionLocalWithComputedDefaultOf<Scope> { GlobalContext.get().scopeRegistry.rootScope }
