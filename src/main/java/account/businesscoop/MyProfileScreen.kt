/*
 * Builds the account profile screen and its parts. MyProfileScreen gets the view model from Koin
 * and turns its refreshing flow into pull-to-refresh state, whose gesture calls refresh. It then
 * passes both to MyProfileContent inside the themed background. AdvertisementContainer separately
 * collects the advertisement flow into a rounded ad component, and MoreServiceItem draws a
 * clickable icon-over-label tile. MyProfileScreenKt wraps the screen in a Box for callers that
 * pass a Composer directly.
 */
@file:JvmName("MyProfileScreens")

package account.businesscoop

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.advertisement.AdvertisementComponent
import app.ui.component.BackgroundContainer
import app.compose.compose
import app.util.toStableList
import org.koin.androidx.compose.koinViewModel
import theme.AccountThemeLocal

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyProfileScreen(paddingValues: PaddingValues){
    val myProfileViewModel: MyProfileViewModel = koinViewModel<MyProfileViewModel>()
    // Collected with lifecycle awareness, so collection pauses while the screen is below the
    // started state, and each new value recomposes the pull-refresh indicator.
    val refreshFlag by myProfileViewModel.refreshing.collectAsStateWithLifecycle()
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshFlag,
        onRefresh = myProfileViewModel::refresh
    )

    LaunchedEffect(myProfileViewModel) {
    }

    BackgroundContainer(background = AccountThemeLocal.current.background) {
        // rememberUpdatedState gives MyProfileContent a State that always holds the latest
        // refreshFlag, so readers inside long-lived lambdas see current values.
        MyProfileContent(paddingValues, pullRefreshState, myProfileViewModel, rememberUpdatedState(refreshFlag))
    }
}

@Composable
fun AdvertisementContainer(
    modifier: Modifier
){
    // Under the same ViewModelStoreOwner this resolves to the same instance that MyProfileScreen
    // uses, so ads and profile share one view model.
    val myProfileViewModel: MyProfileViewModel = koinViewModel<MyProfileViewModel>()
    // The flow has no current value of its own, so the list starts empty and the component shows
    // nothing until the first emission.
    val advertisementList by myProfileViewModel.advertisementFlow.collectAsStateWithLifecycle(
        initialValue = emptyList()
    )

    AdvertisementComponent(
        advertisementInfoList = advertisementList.toStableList(),
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        contentPadding = PaddingValues(bottom = 4.dp)
    )

}

@Composable
fun MoreServiceItem(
    @DrawableRes iconResId:Int,
    text:String,
    modifier: Modifier,
    callback: () -> Unit
){

    // Clipping comes before clickable, so the press ripple follows the rounded corners. Padding
    // comes after it, so the padded area also counts as a tap.
    Column(
        modifier = modifier
            .clip(shape = RoundedCornerShape(10.dp))
            .clickable {
                callback.invoke()
            }
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unspecified tint keeps the drawable's own colors; no content description is given
        // because the label text beside it names the item.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )

        //description
        Text(
            text = text,
            modifier = Modifier
                .padding(top = 8.dp),
            style = MaterialTheme.typography.body1.copy(
                color = AccountThemeLocal.current.moreServiceTextStyle.color,
                fontWeight = FontWeight.W400
            )
        )
    }

}

/** The profile screen in the lowered form the screen dispatcher calls, inside [modifier]. */
object MyProfileScreenKt {
    /**
     * checkNotNull throws IllegalStateException when composer is null; the screen gets empty
     * PaddingValues, so any insets must come from modifier.
     */
    fun MyProfileScreen(modifier: Modifier, composer: Composer?, changed: Int) =
        checkNotNull(composer).compose {
            androidx.compose.foundation.layout.Box(modifier) { MyProfileScreen(PaddingValues()) }
        }
}
