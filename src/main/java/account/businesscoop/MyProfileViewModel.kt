/*
 * Loads the signed-in user's profile and the personal-position advertisements into private state
 * flows, which the UI reads through read-only views. It also lays out the profile tab's list rows.
 * Loads run as coroutines in the view-model scope: one at construction and one for each refresh
 * call. Row clicks go through two MyVideosNavigationCallback instances built on this view model.
 */
package account.businesscoop

import account.AccountListRoute
import account.AccountPageRoute
import account.CardSettingsRoute
import account.IdCardRoute
import androidx.compose.foundation.lazy.LazyListScope
import androidx.lifecycle.viewModelScope
import app.advertisement.AdvertisementPosition
import app.ads.Advertisement
import app.ui.component.BaseViewModel
import data.AdvertisementRepository
import data.UserProfile
import data.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import navigation.Navigator

/**
 * The profile tab: the signed-in user's profile and the "Personal" advertisements, loaded when it
 * is made and again on each pull (which keeps the spinner up for a second after both loads).
 */
class MyProfileViewModel(
    val chapterController: Navigator,
    private val userRepository: UserRepository,
    private val advertisementRepository: AdvertisementRepository,
) : BaseViewModel() {
    /** The pull-to-refresh spinner's flag; [refreshing] reads the same flow. */
    val showRefreshFlag = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = showRefreshFlag

    /**
     * Starts empty, so the advertisement row has nothing to show until the first load succeeds.
     */
    private val advertisements = MutableStateFlow<List<Advertisement>>(emptyList())
    val advertisementFlow: Flow<List<Advertisement>> = advertisements

    /**
     * Null until getProfile succeeds; the header treats null as a guest.
     */
    private val userProfile = MutableStateFlow<UserProfile?>(null)
    val profile: StateFlow<UserProfile?> = userProfile

    /**
     * The kind-0 callback takes the fixed routes and the path string below, and the kind-1
     * callback takes the lists row's content types.
     */
    private val openRoute = MyVideosNavigationCallback(this, 0)
    private val openMyVideos = MyVideosNavigationCallback(this, 1)

    init {
        // The first load shows no spinner.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = RefreshCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun refresh() {
        // Each pull launches a new coroutine in the view-model scope; the construction-time load
        // launches RefreshCoroutine instead.
        viewModelScope.launch(block = ClearFlagCoroutine(true, this, null))
    }

    suspend fun refreshAdvertisement() {
        // Any thrown failure is logged and leaves the previous advertisement list in place.
        runCatching { advertisementRepository.getAdvertisements(AdvertisementPosition.Personal.key) }
            .onSuccess { advertisements.value = it }
            .onFailure { logger.error("advertisements: $it") }
    }

    suspend fun refreshProfile() {
        // A failed profile load keeps the previous profile, so a user already shown stays shown
        // after a failed refresh.
        runCatching { userRepository.getProfile() }
            .onSuccess { userProfile.value = it }
            .onFailure { logger.error("profile: $it") }
    }

    /** The profile's rows: header, the user's lists, the advertisement, then the more-services tiles. */
    fun content(lazyListScope: LazyListScope) = with(lazyListScope) {
        item(key = "header") {
            // The header receives the mutable flow itself, typed as a StateFlow.
            ProfileHeader(
                profile = userProfile,
                onSetting = { openRoute(CardSettingsRoute) },
                onSignUp = { openRoute(AccountPageRoute) },
            )
        }
        item(key = "lists") { MyListsRow(openMyVideos) }
        item(key = "advertisement", content = MyProfileAdvertisementItem)
        item(key = "services") {
            // The app center is opened by a path string, while the other tiles pass route objects;
            // openRoute accepts both.
            MoreServices(
                onAppCenter = { openRoute("/app-center") },
                onBusinessCoop = { openRoute(AccountListRoute) },
                onIdCard = { openRoute(IdCardRoute) },
            )
        }
    }

    companion object {
        /**
         * JvmStatic makes these two loads callable from Java as static methods of the class.
         */
        @JvmStatic
        suspend fun initState(viewModel: MyProfileViewModel) = viewModel.refreshProfile()

        @JvmStatic
        suspend fun loadState(viewModel: MyProfileViewModel) = viewModel.refreshAdvertisement()
    }
}
