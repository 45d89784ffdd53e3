package app.ui.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import app.ads.Advertisement
import app.compose.compose
import app.items.ItemCollection
import app.model.HeaderModel
import coil.compose.AsyncImage

/** A banner of a carousel. */
typealias BannerItem = Advertisement

/** What a tap on a banner does. */
typealias BannerClickHandler = (Advertisement) -> Unit

/** A part of a banner list screen (its header, its banners, its footer). */
typealias BannerCallback = @Composable () -> Unit

/** A banner's image; a tap calls [onClick]. */
@Composable
fun BannerImage(banner: Advertisement, modifier: Modifier, onClick: BannerClickHandler) {
    // Always 375:100, e.g. 240 dp wide is 64 dp tall. Crop fills that box and cuts the overflow.
    AsyncImage(banner.image, null, modifier.aspectRatio(375f / 100f).clickable { onClick(banner) }, contentScale = ContentScale.Crop)
}

/**
 * The composer must be non-null: it is asserted with !!.
 */
object BannerRows {
    /** A titled row of banners; a tap hands the banner to [onClick]. */
    fun BannerRow(modifier: Modifier, header: HeaderModel, items: ItemCollection, onClick: BannerClickHandler, composer: Composer?, changed: Int) =
        composer!!.compose {
            Column(modifier) {
                Text(header.title, Modifier.padding(8.dp))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 8.dp)) {
                    // Each banner is 240 dp wide, so 64 dp tall.
                    items(items) { BannerImage(it, Modifier.width(240.dp), onClick) }
                }
            }
        }
}

/**
 * The composer must be non-null: it is asserted with !!.
 */
object BannerScreens {
    /** A carousel of [banners] opening at [item], with [indicator] drawn over it; a tap opens a banner's link. */
    fun BannerCarousel(modifier: Modifier, item: BannerItem, banners: List<Advertisement>, indicator: ComposableLambda, composer: Composer?, changed: Int) =
        composer!!.compose {
            // An item not in banners has index -1 and opens at page 0. The page count follows
            // banners.size.
            val pager = rememberPagerState(banners.indexOf(item).coerceAtLeast(0)) { banners.size }
            val uriHandler = LocalUriHandler.current
            Box(modifier) {
                // A link that can't be opened is swallowed, so a tap never ends in a crash.
                HorizontalPager(pager) { page ->
                    BannerImage(banners[page], Modifier.fillMaxWidth()) { runCatching { uriHandler.openUri(it.link) } }
                }
                // Drawn after the pager in the Box, so it lies on top. It gets the current
                // composer and no change flags.
                indicator(currentComposer, 0)
            }
        }
}
