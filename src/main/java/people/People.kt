package people

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.compose.compose
import app.video.ComicItem
import config.ActorItem
import feed.PagedCards
import feed.TitledScreen
import feed.rememberPager
import kotlinx.serialization.Serializable

/** An actor ([avatar]) or a producer ([logo]) as the server lists them. */
@Serializable
data class Person(val id: String, val name: String = "", val avatar: String = "", val logo: String = "") {
    /**
     * A producer carries a logo rather than an avatar, so an empty avatar falls back to the logo.
     */
    fun card() = ComicItem(id, name, avatar.ifEmpty { logo })
}

/** The actor ([kind] 0) or producer (1) list destination; a click hands [onClick] the person as an ActorItem. */
class PeopleListContent(private val onClick: (Any?) -> Any?, private val kind: Int) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) = composer.compose {
        // Any kind other than 0 lists producers.
        val people = rememberPager<Person>(if (kind == 0) "actors" else "producers")
        TitledScreen(if (kind == 0) "演員" else "片商") {
            // Only the id and name are passed on to onClick.
            PagedCards(people, card = Person::card) { onClick(ActorItem(it.id, it.name)) }
        }
    }
}
