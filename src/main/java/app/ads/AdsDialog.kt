/*
 * Shows the main view model's popup advertisements one at a time in a dialog, stepping through the
 * list with a count of closed ads.
 */
package app.ads

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.home.MainViewModel
import app.ui.compose.AdvertisementItem
import org.koin.androidx.compose.koinViewModel

/** The popup advertisements over the main screen, one after another until each is closed. */
@Composable
fun AdsDialog() {
    val ads by koinViewModel<MainViewModel>().popupAds.collectAsState()
    // remember keeps the count only while this composable stays in composition, so leaving and
    // returning starts again from the first ad.
    var closed by remember { mutableIntStateOf(0) }
    // closed is the index of the next ad. With three ads, the third close gives index 3, getOrNull
    // returns null and nothing is composed; an empty list shows nothing at once.
    val ad = ads.getOrNull(closed) ?: return
    // Dismissing by back or by an outside tap counts as a close, just like the button.
    Dialog(onDismissRequest = { closed++ }) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.fillMaxWidth()) { AdvertisementItem(ad, Modifier) }
            TextButton(onClick = { closed++ }, Modifier.padding(top = 8.dp)) { Text("關閉") }
        }
    }
}
