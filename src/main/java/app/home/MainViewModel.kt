package app.home

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import app.ads.Advertisement
import app.advertisement.AdvertisementPosition
import app.config.AnnouncementData
import app.config.LoginNotice
import app.config.SelectionItem
import app.error.ServerError
import app.model.RefreshSource
import app.model.RefreshState
import app.network.NetworkCallbackHolder
import app.repository.AdsRepository
import app.repository.AnnouncementRepository
import app.repository.AppConfigRepository
import app.repository.AppVersionRepository
import app.repository.CdnHealthChecker
import app.repository.LandingPageRepository
import app.repository.RemoteConfigRepository
import app.speed.coroutine.SpeedSelector
import app.speed.data.NetworkClient
import app.state.LoadState
import app.state.Success
import app.ui.component.BaseViewModel
import com.paulkman.nova.feature.main.ui.LaunchState
import ca.NavItem
import debug.DebugMode
import k8.LaunchReady
import repository.CacheRepository
import repository.CmsRepository
import repository.UserRepository
import settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Resolves the activity's [MainViewModel] from Koin (EdgeToEdgeActivity's lazy). */
fun resolveMainViewModel(activity: ComponentActivity): MainViewModel = activity.getViewModel()

/**
 * The launch and home view model, shared by MainActivity and its screens: runs the start-up
 * sequence against the server (RetryInitialization), holds the launch state, the dialogs over the
 * main screen (notice, update, announcement) and the CMS tabs.
 */
class MainViewModel(
    val appConfigLoader: AppConfigRepository,
    val remoteConfig: RemoteConfigRepository,
    val appVersionRepository: AppVersionRepository,
    private val siteRepository: SettingsStore,
    private val cacheRepository: CacheRepository,
    private val adsRepository: AdsRepository,
    val cmsRepository: CmsRepository,
    val announcementRepository: AnnouncementRepository,
    val landingPageRepo: LandingPageRepository,
    val cdnHealthChecker: CdnHealthChecker,
    val userRepository: UserRepository,
    val featureFlags: DebugMode,
    val networkCallbackHolder: NetworkCallbackHolder,
    /** The API client; its `source` is the server line in use. */
    val networkClient: NetworkClient,
    /** Picks the server line: `execute()` by priority or speed, `select()` a random one on retry. */
    val domainUseCase: SpeedSelector,
) : BaseViewModel() {
    // These are aliases of constructor dependencies under the names the start-up steps use. They
    // hold no state of their own.
    val randomRoute get() = domainUseCase
    val cmsRefresher get() = cmsRepository
    val cmsPoller get() = cmsRepository
    val cmsSync get() = announcementRepository
    val flagSetter get() = userRepository.session

    val launchState = MutableStateFlow<LaunchState>(LaunchState.None)
    // The same flow as launchState, not a copy.
    val _launchState get() = launchState
    // null before the first attempt. endLoading never moves it off Done.
    val _loadingState = MutableStateFlow<LoadingState?>(null)
    // null until the first setLoadingStep, and the launch footer shows no step text until then.
    val _stepState = MutableStateFlow<LoadingStep?>(null)

    /** The signed-in session, null until the start-up signs in. */
    val sessionState = MutableStateFlow<Any?>(null)

    /** The splash ad the launch screen shows until the user enters. */
    val splashAd = MutableStateFlow<Advertisement?>(null)

    /** Whether the last start-up found a splash ad (then the user enters by skipAdvertisements). */
    var initialized = false

    /** The dialog shown over the content: one of [MainDialog]; RetryInitialization calls it errorDialog. */
    val notice = mutableStateOf<MainDialog?>(null)
    // The same state as notice.
    val errorDialog get() = notice

    /** The ads refresh state (RefreshAdCategories), and the start-up loading mirrored into it. */
    val dialogState = MutableStateFlow<DialogState?>(null)
    // Only Loading maps to DialogState.Loading. Done and null both map to null.
    val loadingFlow = _loadingState.map { if (it == LoadingState.Loading) DialogState.Loading else null }

    /** The CMS refresh running now (CmsUpdateCheck); a Dialog-kind one shows the loading overlay. */
    val refreshState = MutableStateFlow<RefreshState?>(null)
    // Set only by the combine in init, which decides when it is true.
    val isLoading = mutableStateOf(false)

    /** The CMS tabs, Success once fetched; refreshed by CmsUpdateCheck. */
    val cmsState = MutableStateFlow<LoadState<List<*>>?>(null)

    /** When the CMS tabs were last fetched, in epoch milliseconds. */
    var lastShownTime = 0L

    val announcementList = MutableStateFlow<List<AnnouncementData>>(emptyList())

    /** Titles of the announcements not yet dismissed. */
    val announcementTitles = MutableStateFlow<Set<String>>(emptySet())

    /** Popups (ads, announcements, the CDN failure toast) may show only on the ready main screen. */
    val mainScreenReady = launchState.map { it == LaunchState.Ready }

    // Started eagerly, so announcement.value stays current without a collector.
    // dismissAnnouncement relies on reading it.
    @Suppress("UNCHECKED_CAST")
    val announcement = combine(
        announcementList, mainScreenReady, announcementTitles,
        FindFirstMatch(4, null) as suspend (List<AnnouncementData>, Boolean, Set<String>) -> AnnouncementData?,
    ).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The remote flag that keeps screenshots off the app's window (ScreenContainer). */
    val screenSecure = remoteConfig.getBoolean("enable_screen_secure", false)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The pending app update (forced or optional), and which launch dialog shows it. */
    val updateState = appVersionRepository.updateState
    // Each update flow starts at the Update dialog, and clearUpdateStatus sends a forced update
    // back here.
    val updateDialogStep = MutableStateFlow(UpdateDialogStep.Update)

    /** Signs in once; the start-up collects it (ObserveStartupLambda). */
    val startupFlow = flow { emit(userRepository.signIn()) }.onEach { sessionState.value = it }

    val comicPager = MutableStateFlow<Pager<Int, *>?>(null)
    val comicPagerState = MutableStateFlow<Pager<Int, *>?>(null)

    // Exposed to Java as a plain field. It may also hold null, not just the empty starting set.
    @JvmField
    val selections = MutableStateFlow<Set<SelectionItem>?>(emptySet())
    val counter = MutableStateFlow(INITIAL_COUNT)

    /** Links the activity opens in the browser (an update's download). */
    val links = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** The popup ads of the last refresh (app.ads.AdsDialog). */
    val popupAds = adsRepository.ads(AdCategory.Popup).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The main screen's state: LaunchReady with the bottom tabs once the CMS tabs are fetched. */
    val uiState = cmsState.map { state -> (state as? Success<List<*>>)?.let { LaunchReady(it.data.filterIsInstance<NavItem>()) } }

    // Set by onStart and onStop. The CMS poll runs only while this is true.
    private val screenStarted = MutableStateFlow(false)
    // Non-null after the first onLaunch, which then returns early, so one view model runs one poll
    // loop.
    private var pollJob: Job? = null

    // Set by onLaunchAnimationEnd and never reset here.
    private val launchAnimationEnded = MutableStateFlow(false)

    /** The launch overlay stays until its animation ended and the start-up let the app in. */
    val launchOverlayVisible = combine(launchAnimationEnded, launchState) { ended, state ->
        !ended || state == LaunchState.None
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    // The observers are launched before the start-up, which runs off the main thread on
    // Dispatchers.Default.
    init {
        viewModelScope.launch { ObserveLoadingFlow() }
        viewModelScope.launch { ObserveStateFlow() }
        viewModelScope.launch {
            // True while an ads refresh is Loading or a Dialog-kind CMS refresh runs. Loading with
            // no refresh gives true; no ads state with a non-Dialog refresh gives false.
            combine(dialogState, refreshState) { dialog, refresh ->
                dialog is DialogState.Loading || refresh?.source == RefreshSource.Dialog
            }.collect { isLoading.value = it }
        }
        viewModelScope.launch(Dispatchers.Default) { RetryInitialization(0) }
    }

    fun setLaunchState(state: LaunchState) {
        launchState.value = state
    }

    fun setLoadingStep(step: LoadingStep) {
        _stepState.value = step
    }

    fun setRefreshState(state: RefreshState?) {
        refreshState.value = state
    }

    /** Ends a start-up attempt: the loading state goes to [state] unless the start-up finished. */
    fun endLoading(state: LoadingState?) {
        // update is atomic, so a failing attempt that ends late cannot overwrite Done. Done
        // followed by endLoading(null) stays Done.
        _loadingState.update { if (it == LoadingState.Done) it else state }
    }

    /** Runs the start-up sequence (StartupSequenceLambda), then checks the app version. */
    suspend fun startupSequence(hasSplashAd: Boolean) {
        // withContext returns only after the block and any children it launched in that scope
        // finish, so Done below follows the whole sequence.
        withContext(Dispatchers.IO) { StartupSequenceLambda(this@MainViewModel, hasSplashAd)(this) }
        _loadingState.value = LoadingState.Done
        // The version check runs only after Done is set.
        CheckAppVersionState()
    }

/** Loads the remote config, with the settings of the ad [positions] the shown page has (Personal on /account). */
    suspend fun loadRemoteConfig(positions: List<AdvertisementPosition> = emptyList()) {
        // Positions reach the loader as their enum names.
        remoteConfig.load(positions.map { it.name })
    }

    suspend fun fetchSiteInfo() {
        siteRepository.fetch()
    }

    suspend fun clearColdStartCache() = cacheRepository.clearColdStartCache()

    /** Checks the ad data; true when a splash ad waits for the user. */
    suspend fun checkAdsReady(): Boolean {
        // A null answer also clears the ad of an earlier attempt.
        splashAd.value = adsRepository.splashAd()
        return splashAd.value != null
    }

    /** Refreshes the ads of [category]; null refreshes the popup ads. */
    suspend fun refreshPopupAds(category: AdCategory? = null) {
        // refreshPopupAds() and refreshPopupAds(AdCategory.Popup) do the same thing.
        adsRepository.refresh(category ?: AdCategory.Popup)
    }

    /** Loads the announcements and returns once they are in: the start-up awaits it before publishing them. */
    fun launchInitialLoad() = runBlocking { cmsSync.sync() }

    /** The user entered past the splash ad: the main screen shows. */
    fun skipAdvertisements() {
        // Before Done, entering does nothing and the launch state stays as it is.
        if (_loadingState.value == LoadingState.Done) launchState.value = LaunchState.Ready
    }

    fun onLaunchAnimationEnd() {
        // The overlay hides only after this is set and once launchState has left None.
        launchAnimationEnded.value = true
    }

    fun showDialog(notice: LoginNotice, onClose: () -> Unit) {
        // The dialog clears itself before onClose runs, so onClose can show another dialog without
        // it being wiped.
        this.notice.value = LoginNoticeDialog(notice) {
            this.notice.value = null
            onClose()
        }
    }

    fun onLoginNoticeClosed() {
        viewModelScope.launch { CmsFlagSetter(this@MainViewModel).run() }
    }

    /** Shows [error] with a retry button that dismisses it and calls [onRetry]. */
    fun showError(error: Throwable, onRetry: () -> Unit) {
        // The dialog is cleared before onRetry runs, so a retry that fails again can show a new
        // error dialog.
        notice.value = ErrorDialog(error) {
            notice.value = null
            onRetry()
        }
    }

    fun dismissAnnouncement() {
        // A null announcement does nothing. Otherwise its title leaves the pending set and the
        // combine runs again without it.
        announcement.value?.let { shown -> announcementTitles.update { it - shown.title } }
    }

    /** Closes the update dialog: an optional update is dropped, a forced one goes back to its dialog. */
    fun clearUpdateStatus() {
        // A forced update cannot be dismissed: closing goes back to the Update step and keeps the
        // update state.
        if (updateState.value?.type == app.config.UpdateType.Force) updateDialogStep.value = UpdateDialogStep.Update
        else appVersionRepository.clear()
    }

    /** The user chose to update: first the reminder to keep the ID card. */
    fun startUpdate() {
        updateDialogStep.value = UpdateDialogStep.Reminder
    }

    /**
     * The reminder's answer: update now opens the update landing page; "查看身份卡" loads and
     * shows the user's ID card (the business-coop branch of the launch screen).
     */
    fun handleUpdateReminder(
        confirmed: Boolean,
        coop: account.businesscoop.BusinessCoopViewModel,
        uriHandler: androidx.compose.ui.platform.UriHandler,
        context: android.content.Context,
    ) {
        if (confirmed) {
            viewModelScope.launch {
                LoadLandingPage(
                    onError = { android.widget.Toast.makeText(context, app.error.errorMessage(it), android.widget.Toast.LENGTH_SHORT).show() },
                    onLink = { uriHandler.openUri(it) },
                )
            }
        } else {
            // The ID card reload starts before its dialog step shows.
            coop.retry()
            updateDialogStep.value = UpdateDialogStep.BusinessCoop
        }
    }

    fun logger() = logger

    /** Starts polling the CMS tabs (MainScreen, once); the poll runs while the screen is started. */
    fun onLaunch() {
        // Repeated calls keep the first poll loop.
        if (pollJob != null) return
        pollJob = viewModelScope.launch {
            // collectLatest cancels the running loop when started changes, so onStop interrupts
            // even a pending delay. started is fixed per emission, so the loop ends only by
            // cancellation.
            screenStarted.collectLatest { started ->
                while (started) {
                    // Waits before polling: the first poll runs a full interval after the screen
                    // starts, and each restart waits anew.
                    delay(CMS_POLL_MILLIS)
                    // A failed poll is logged and the loop goes on to the next one.
                    runCatching { CmsPoll(this@MainViewModel).run() }.onFailure { logger.error("CMS輪詢失敗:${it.localizedMessage}") }
                }
            }
        }
    }

    fun onStart() {
        screenStarted.value = true
    }

    fun onStop() {
        screenStarted.value = false
    }

    companion object {
        const val INITIAL_COUNT = 0
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, i.e. 30 minutes.
         */
        private const val CMS_POLL_MILLIS = 30 * 60 * 1000L

        // The Java continuation frames (LoadStateContinuation, ...) re-enter these as statics.
        @JvmStatic suspend fun loadRemoteConfig(vm: MainViewModel) = vm.loadRemoteConfig()
        @JvmStatic suspend fun clearColdStartCache(vm: MainViewModel) = vm.clearColdStartCache()
        @JvmStatic suspend fun refreshPopupAds(vm: MainViewModel, category: AdCategory?) = vm.refreshPopupAds(category)
        @JvmStatic suspend fun fetchSiteInfo(vm: MainViewModel) = vm.fetchSiteInfo()
        @JvmStatic suspend fun checkAdsReady(vm: MainViewModel) = vm.checkAdsReady()
    }
}

/** A dialog over the main content (MainViewModel.notice), drawn by app.widget.NoticeDialog. */
sealed interface MainDialog

/** A notice from the server (e.g. maintenance): shown with nothing to do but close it. */
class NoticeDialog(val notice: ServerError) : MainDialog

/** An error the user confirms before the start-up runs again. */
class ActionDialog(val error: ServerError, val onConfirm: () -> Unit) : MainDialog

/** An error the user may retry (confirm) or leave (dismiss). */
class PromptDialog(val error: ServerError, val onConfirm: () -> Unit) : MainDialog

/** Any other error of the start-up, with a retry. */
class ErrorDialog(val error: Throwable, val onRetry: () -> Unit) : MainDialog

/** The login notice, shown once; [onClose] stores that it was read. */
class LoginNoticeDialog(val notice: LoginNotice, val onClose: () -> Unit) : MainDialog

/** A state the launch waits on before the main screen: [Confirm] shows the account screen. */
sealed interface Dialog : LaunchState {
    object Confirm : Dialog
}

/**
 * Loading while an attempt runs; Done once startupSequence has finished.
 */
enum class LoadingState { Loading, Done }

enum class LoadingStep { Login, CMS, Domain }

enum class AdCategory { Channel, Section, InSection, ShortVideo, Popup }

enum class LinkType { Update }

/** Which launch dialog shows the pending update (LaunchScreenContent picks by ordinal). */
enum class UpdateDialogStep { Update, Reminder, BusinessCoop, None }

/** The state of an ads refresh. */
sealed interface DialogState {
    object Loading : DialogState
    data class Success(val value: Any?) : DialogState
    data class Error(val error: Throwable) : DialogState
}
