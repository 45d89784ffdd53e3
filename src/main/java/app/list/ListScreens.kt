/*
 * Stacks three banner callbacks, header, banners and footer, into one vertically scrolling column.
 * The padded variant simply applies a scaffold's padding to the modifier and delegates.
 */
package app.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.compose
import app.ui.banner.BannerCallback

object ListScreens {
    /** A scrolling banner list screen: its [header], its [banners] and its [footer], one under another. */
    fun ListContent(modifier: Modifier, header: BannerCallback, banners: BannerCallback, footer: BannerCallback, composer: Composer?, changed: Int) =
        composer!!.compose {
            // The scroll state is remembered per composition slot, so one scroll covers all three
            // parts together.
            Column(modifier.verticalScroll(rememberScrollState())) { header(); banners(); footer() }
        }

    /** [ListContent] inside [padding] (a scaffold's). */
    fun PaddedListContent(padding: PaddingValues, header: BannerCallback, banners: BannerCallback, footer: BannerCallback, composer: Composer?, changed: Int) =
        ListContent(Modifier.padding(padding), header, banners, footer, composer, changed)
}
