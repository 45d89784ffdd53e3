package app.ui.advertisement

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ads.Advertisement
import app.collections.ItemList
import app.ui.compose.AdvertisementsBanner

/** The advertisements of one slot as a banner, one page each, inside [modifier]; nothing when there are none. */
@Composable
fun AdvertisementComponent(
    advertisementInfoList: ItemList<Advertisement>,
    modifier: Modifier,
    shape: RoundedCornerShape,
    contentPadding: PaddingValues,
) {
    // With no advertisements nothing is laid out, not even the modifier's box, so the slot takes
    // no space.
    if (advertisementInfoList.isEmpty()) return
    Box(modifier) { AdvertisementsBanner(advertisementInfoList, contentPadding, shape) }
}
