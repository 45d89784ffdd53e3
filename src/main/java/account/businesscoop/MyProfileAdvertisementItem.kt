/*
 * Defines a lazy-list item that shows the profile advertisement container, padded 8 dp on top and
 * both sides, at full width, with its height set by the Personal position's aspect ratio.
 */
package account.businesscoop

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.advertisement.AdvertisementPosition

/**
 * Stored as a composable lambda typed for LazyItemScope, so it can be handed straight to a lazy
 * list's item call; for example, a ratio of 2 at 300 dp width gives 150 dp height.
 */
val MyProfileAdvertisementItem: @Composable LazyItemScope.() -> Unit = {
    AdvertisementContainer(
        modifier = Modifier
            .padding(top = 8.dp)
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .aspectRatio(AdvertisementPosition.Personal.ratio)
    )
}
