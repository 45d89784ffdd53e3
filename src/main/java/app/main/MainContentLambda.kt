/*
 * Chooses the themed main content from the view model's launchState. There is no screen until the
 * first emission, MainScreen when the state is Ready, and AccountScreen for every other state. The
 * notice dialog, main overlay and loading overlay are emitted after that choice, whatever the
 * launch state is.
 */
package app.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.ads.AdsDialog
import app.announcement.AnnouncementDialog
import app.announcement.Announcements
import app.common.LoadingOverlay
import ui.video.MainScreen
import app.widget.NoticeDialog
import com.paulkman.nova.MainActivity
import com.paulkman.nova.feature.main.ui.AccountScreen
import com.paulkman.nova.feature.main.ui.LaunchState
import com.paulkman.nova.feature.main.ui.MainOverlay
import com.paulkman.nova.feature.main.ui.canPopupAdsAndAnnouncements

// Themed content of MainActivity
@Composable
fun MainContentLambda(activity: MainActivity) {
    // The initial value null stands for no emission yet, and that branch renders nothing.
    when (activity.viewModel.launchState.collectAsState(null).value) {
        null -> Unit
        LaunchState.Ready -> {
            MainScreen(Modifier.fillMaxSize())
            if (canPopupAdsAndAnnouncements()) {
                AdsDialog()
                Announcements()
            }
        }
        else -> AccountScreen(MainScreenLambda.content, null)
    }
    // The dialog stays in composition only while notice holds a non-null value.
    activity.viewModel.notice.value?.let { NoticeDialog(it) }
    MainOverlay(null)
    if (activity.viewModel.isLoading.value) {
        LoadingOverlay()
    }
}
