package app.util

import androidx.compose.runtime.Composer
import org.koin.core.scope.Scope

/** The steps of an inlined `koinInject` that lowered code calls (the ones of composeutil.BuilderUtils). */
object BuilderUtils {
    fun startRememberGroups(outer: Int, qualifier: Any?, composer: Composer, inner: Int): Boolean =
        composeutil.BuilderUtils.startGroupsAndCheckChanged(outer, qualifier, composer, inner)

    fun createViewModel(type: Class<*>, scope: Scope, qualifier: org.koin.core.qualifier.Qualifier?, parameters: Any?, composer: Composer): Any =
        composeutil.BuilderUtils.createViewModel(type, scope, qualifier, parameters, composer)
}
