/*
 * Holds the home's pieces as plain functions that take an explicit Composer and changed flags.
 * Each one wraps its body in composer.restartable with its own key and a ComposeDispatcher
 * carrying the modifier, the flags and a distinct number. The header shows the logo, and the tabs
 * row reads the bottom-tab titles from MainViewModel's uiState. The empty and loading layouts fill
 * the home when there is nothing fetched to show.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import app.compose.wrappers.ComposeDispatcher
import app.compose.wrappers.restartable
import app.widget.LocalNoNetworkState
import bewi.ixl.sez.tutf.R
import org.koin.androidx.compose.koinViewModel
import ui.video.MainScreen

/** The home's parts, called in lowered form (an explicit Composer and changed flags). */
object HomeSupport {
    /** The main screen. */
    fun HomeContent(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0017, ComposeDispatcher(modifier, changed, 23)) { MainScreen(modifier) }

    /** The logo over the home. */
    fun HomeHeader(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0018, ComposeDispatcher(modifier, changed, 24)) {
            // statusBarsPadding keeps the logo below the system status bar.
            Box(modifier.statusBarsPadding(), contentAlignment = Alignment.Center) {
                Image(painterResource(R.drawable.img_cms_logo), contentDescription = null)
            }
        }

    /** The titles of the bottom tabs the start-up fetched. */
    fun HomeTabs(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_0019, ComposeDispatcher(modifier, changed, 25)) {
            // uiState stays null until the CMS tabs load as Success, so until then the row
            // composes with no titles.
            val tabs = koinViewModel<MainViewModel>().uiState.collectAsState(null).value?.items.orEmpty()
            Row(modifier, horizontalArrangement = Arrangement.SpaceEvenly) { tabs.forEach { Text(it.title) } }
        }

    /** The home with nothing to show. */
    fun HomeEmpty(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_001a, ComposeDispatcher(modifier, changed, 26)) {
            Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                // A drawable from LocalNoNetworkState takes precedence; without one, the generic
                // empty image shows.
                Image(painterResource(LocalNoNetworkState.current ?: R.drawable.img_empty), contentDescription = null)
                Text("暫無內容")
            }
        }

    /** The home while its tabs load. */
    fun HomeLoading(modifier: Modifier, composer: Composer?, changed: Int) =
        composer.restartable(0x4c61_001b, ComposeDispatcher(modifier, changed, 27)) {
            // Centers a spinner in the modifier's area.
            Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
}
