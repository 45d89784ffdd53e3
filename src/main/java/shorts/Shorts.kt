package shorts

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.locals.Locals
import app.locals.ShortVideoListScreenThemeData
import app.main.ScreenLambda
import app.ui.component.ScreenBackgroundContainer
import app.video.ComicItem
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import data.ShortVideo
import feed.PagedCards
import feed.TitledScreen
import feed.destination
import feed.rememberPager
import kotlinx.serialization.Serializable
import navigator.ChapterController
import org.koin.compose.koinInject
import org.koin.core.context.GlobalContext

/** The short video player from [videoId] on, through all short videos or, with [group], those of its group. */
@Serializable
data class ShortPlayerRoute(val videoId: String, val group: Boolean)

/** The short video player's two buttons: back, and the short video list. */
object ShortsCallbacks {
    /**
     * The navigator is looked up in Koin's global context at each click, so Koin must be started
     * by then.
     */
    val primary: () -> Unit = { navigator().back() }
    val secondary: () -> Unit = { navigator().navigate("/short/list") }

    private fun navigator() = GlobalContext.get().get<ChapterController>()
}

/** Arguments of the uploader route "/uploader?uploader-id=". */
object UploaderArgs {
    /**
     * Nullable, so the route also resolves without an uploader id.
     */
    val arguments = listOf(navArgument("uploader-id") { type = NavType.StringType; nullable = true })
}

/** The short video list ("/short/list"; a click plays from that video) and the uploader page (app.main.ScreenLambda's last kind). */
object ShortsScreens {
    val list = destination(0x53680001) {
        val navigator = koinInject<ChapterController>()
        // The provided settings must be the short list's theme; anything else fails the cast.
        val theme = Locals.LocalSettings.current as ShortVideoListScreenThemeData
        ScreenBackgroundContainer(theme.background) {
            TitledScreen("短視頻") {
                // Portrait 9:16 cards. A tap plays from that video through all short videos (group
                // false).
                PagedCards(rememberPager<ShortVideo>("shorts"), padding = theme.listContentPadding, ratio = 9f / 16f,
                    card = { ComicItem(it.id, it.title, it.cover, "♥ ${it.likes}") }) { navigator.navigate(ShortPlayerRoute(it.id, false)) }
            }
        }
    }
    val uploader = destination(0x53680002) { entry -> ScreenLambda(entry, 6).invoke(rememberSystemUiController(), currentComposer, 0) }
}
