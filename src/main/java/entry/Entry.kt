package entry

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.compose.compose
import app.navigation2.searchScreenContent
import app.navigation2.shortVideoPlayerScreenContent
import kotlinx.serialization.Serializable

/** The search screen's route (the CMS head's search bar opens it). */
@Serializable
object EntryRoute

/**
 * A typed destination's content by [kind]: 0 the search screen ([first], [second]: a video's and an
 * actor's click, each given its id), 1 the short video player ([first], [second]: its two buttons).
 */
@Suppress("UNCHECKED_CAST")
class EntryContent(private val first: Any, private val second: Any, private val kind: Int) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Any kind other than 0 is taken as the player; the casts throw if the callbacks do not
        // match the kind.
        val content = if (kind == 0) searchScreenContent(first as (String) -> Unit, second as (String) -> Unit)
        else shortVideoPlayerScreenContent(first as () -> Unit, second as () -> Unit)
        // The chosen content is composed in this composer with the scope and back-stack entry
        // given.
        composer.compose { content(scope, entry) }
    }
}
