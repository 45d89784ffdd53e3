package composeutil

import androidx.compose.runtime.Composer
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** The group and remember steps of an inlined `koinInject`, for lowered code. */
object BuilderUtils {
    /** Opens the remember groups [outer] and [inner]; true when [qualifier] changed since the last pass. */
    fun startGroupsAndCheckChanged(outer: Int, qualifier: Any?, composer: Composer, inner: Int): Boolean {
        // Both groups are left open. The caller must end them, the inner one first.
        composer.startReplaceableGroup(outer)
        composer.startReplaceableGroup(inner)
        return composer.changed(qualifier)
    }

    /** Resolves [type] from [scope] and remembers it in the current slot. */
    fun createViewModel(type: Class<*>, scope: Scope, qualifier: Qualifier?, parameters: Any?, composer: Composer): Any =
        scope.get<Any>(type.kotlin, qualifier).also { composer.updateRememberedValue(it) }
}
