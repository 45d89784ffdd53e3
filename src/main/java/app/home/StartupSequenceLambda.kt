/*
 * Runs the launch sequence as a suspending callback on the given scope. It starts six loading
 * tasks on the IO dispatcher and waits for all of them, then may show a login notice and loads the
 * CMS data. Finally it ends the launch, unless hasSplashAd is set, and publishes the
 * announcements.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import app.config.LoginNotice
import app.state.Success
import com.paulkman.nova.feature.main.ui.LaunchState

class StartupSequenceLambda(
    private val viewModel: MainViewModel,
    private val hasSplashAd: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Phase 1: Login
        viewModel.setLoadingStep(LoadingStep.Login)

        // Start parallel operations
        val configJob = scope.async(Dispatchers.IO) { viewModel.loadRemoteConfig() }
        val siteInfoJob = scope.async(Dispatchers.IO) { viewModel.fetchSiteInfo() }
        val adsJob = scope.async(Dispatchers.IO) { viewModel.refreshPopupAds() }
        val readyJob = scope.async(Dispatchers.IO) { viewModel.checkAdsReady() }
        val loadJob = scope.async(Dispatchers.IO) { viewModel.launchInitialLoad() }
        // This task ends only when startupFlow completes.
        val startupJob = scope.async(Dispatchers.IO, block = ObserveStartupLambda(viewModel))

        // Await in launch order
        configJob.await()
        // All six tasks already run concurrently, so awaiting them one by one does not serialize
        // them. The steps below start only after every task has finished.
        siteInfoJob.await()
        adsJob.await()
        readyJob.await()
        loadJob.await()
        startupJob.await()

        // Suspends until the session emits its first value.
        if (viewModel.userRepository.session.shouldShowNotice.first()) {
            viewModel.showDialog(LoginNotice()) { viewModel.onLoginNoticeClosed() }
        }

        // Phase 2: CMS
        viewModel.setLoadingStep(LoadingStep.CMS)
        val deferredComicList = viewModel.cmsRepository.fetchAll()

        // Test flag: hold the launch animation for ten seconds
        if (viewModel.featureFlags.observe("test-slow-launch-anim", false).firstOrNull() ?: false) {
            viewModel.logger.debug("測試慢啟動動畫中...")
            // This delay runs only when the flag's first value is true; an empty flag flow counts
            // as false.
            delay(10000)
        }

        // This is set after the optional delay, so the test flag also holds back the CMS data.
        viewModel.cmsState.value = Success(deferredComicList)
        viewModel.lastShownTime = System.currentTimeMillis()

        // Finish the launch unless a splash ad waits for the user
        if (!hasSplashAd) {
            // With a splash ad, launchState is left unchanged here.
            viewModel.launchState.value = LaunchState.Done
        } else {
            viewModel.logger.debug("Has splash advertisement, waiting for user to click enter button")
        }

        // Publish the announcements and their titles
        val list = viewModel.announcementRepository.cache.announcements.firstOrNull().orEmpty()
        // A null cache result becomes an empty list, and storing the titles as a set merges
        // duplicates.
        viewModel.announcementList.value = list
        viewModel.announcementTitles.value = list.map { it.title }.toSet()
    }
}
