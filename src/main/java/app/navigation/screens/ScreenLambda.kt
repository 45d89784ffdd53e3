/*
 * Dispatches on kind, chosen when the object is built. Kinds 0, 1 and every kind other than 2 do
 * the same thing: they read a page title, a ComicPageState and a region-mode flag and navigate the
 * stored ChapterController to the video list. Kind 2 instead composes GameScreen, giving it a
 * ReaderContextHolder and a NavigatorAction built from the same navigator. Every path returns
 * Unit.
 */
package app.navigation.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import app.viewmodel.GameScreen
import gameui.NavigatorAction
import navigator.ChapterController
import query.ComicPageState
import routes.ReaderContextHolder
import videolist.VideoListNavigation

class ScreenLambda(val navigator: ChapterController, val kind: Int) :
    (Any?, Any?, Any?) -> Any? {
    override fun invoke(ka: Any?, kb: Any?, kc: Any?): Any? {
        when (kind) {

            // Argument order is title, page state, flag; a mismatched type throws
            // ClassCastException before any navigation.
            0 -> {
                val pageTitle = ka as String

                val q = kb as ComicPageState

                val regionModeEnabled = kc as Boolean

                VideoListNavigation.navigateToVideoList(
                    navigator,
                    pageTitle,
                    q,
                    regionModeEnabled
                )
            }

            1 -> {
                val pageTitle = ka as String

                val q = kb as ComicPageState

                val regionModeEnabled = kc as Boolean

                VideoListNavigation.navigateToVideoList(
                    navigator,
                    pageTitle,
                    q,
                    regionModeEnabled
                )

            }

            // Here the arguments are an AnimatedContentScope and a Composer, and the third is
            // ignored.
            2 -> {
                ka as AnimatedContentScope
                val composer = kb as Composer

                val action = NavigatorAction(navigator)
                GameScreen.Content(
                    ReaderContextHolder(navigator, 7),
                    action,
                    composer,
                    0
                )
            }

            else -> {
                val pageTitle = ka as String

                val videoQuery = kb as ComicPageState

                val regionModeEnabled = kc as Boolean

                VideoListNavigation.navigateToVideoList(
                    navigator,
                    pageTitle,
                    videoQuery,
                    regionModeEnabled
                )
            }

        }
        // The result is always Unit, so callers cannot tell which branch ran.
        return Unit
    }
}
