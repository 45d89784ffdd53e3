/*
 * Sets up the app center's two destinations. The list shows the paged "apps" source as a
 * four-column grid of cards, and tapping a card navigates with that app's id in an
 * AppCenterDetailRoute. The detail destination reads the id back with toRoute, loads the same
 * "apps" item, and shows its icon, its details and a download button.
 */
package appcenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.toRoute
import app.auth.IntentUtils
import app.video.ComicItem
import coil.compose.AsyncImage
import feed.Loaded
import feed.PagedCards
import feed.TitledScreen
import feed.destination
import feed.rememberItem
import feed.rememberPager
import kotlinx.serialization.Serializable
import navigator.ChapterController
import org.koin.compose.koinInject

/** An app of the app center. */
@Serializable
data class AppItem(
    val id: String,
    val name: String = "",
    val icon: String = "",
    val category: String = "",
    val description: String = "",
    val url: String = "",
    val downloads: Long = 0,
)

@Serializable
data class AppCenterDetailRoute(val id: String)

/** The app center's destinations: the list ("/app-center", a bottom tab) and an app's page with its download link. */
object AppCenterScreens {
    /**
     * Each AppItem is drawn as a ComicItem card, with the app's icon as the cover and its category
     * as the line under the name; a tap passes only the id to the detail route.
     */
    val listContent = destination(0x41700001) {
        val navigator = koinInject<ChapterController>()
        TitledScreen("應用中心", back = false) {
            PagedCards(rememberPager<AppItem>("apps"), columns = GridCells.Fixed(4), card = { ComicItem(it.id, it.name, it.icon, it.category) }) {
                navigator.navigate(AppCenterDetailRoute(it.id))
            }
        }
    }

    /**
     * The entry's arguments must decode as AppCenterDetailRoute, which is the route the list
     * navigates with.
     */
    val detailContent = destination(0x41700002) { entry ->
        val app by rememberItem<AppItem>("apps", entry.toRoute<AppCenterDetailRoute>().id)
        val context = LocalContext.current
        // The title stays empty while the item is still missing or, through getOrNull, when
        // loading it failed.
        TitledScreen(app?.getOrNull()?.name.orEmpty()) {
            Loaded(app) {
                Column(Modifier.padding(16.dp)) {
                    AsyncImage(it.icon, it.name, Modifier.size(96.dp))
                    Text(it.name)
                    // For example, a category of "工具" with 1200 downloads gives "工具 · 1200 次下載";
                    // the count is printed as a plain number.
                    Text("${it.category} · ${it.downloads} 次下載")
                    Text(it.description, Modifier.padding(vertical = 8.dp))
                    // Hands the app's url to IntentUtils.openUrl as it is, including the empty
                    // default.
                    Button({ IntentUtils.openUrl(context, it.url) }) { Text("下載") }
                }
            }
        }
    }
}
