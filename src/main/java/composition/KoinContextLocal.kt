package composition

import androidx.compose.runtime.staticCompositionLocalOf
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/** The Koin scope lowered koinInject calls resolve from: Koin's root scope unless a screen provides another. */
val KoinContextLocal = staticCompositionLocalOf<Scope> { GlobalContext.get().getScope("_root_") }
