/*
 * Runs startup in steps (app config, remote config, cold-start cache, site info, domains, ad
 * readiness) and starts the startup sequence only if the launch state was None. A failure clears
 * the loading state and shows a dialog chosen by error kind. Other errors switch to a random route
 * and relaunch with a higher count, up to two automatic retries. endLoading always runs last.
 */
package app.home

import app.error.ErrorCauses
import com.paulkman.nova.feature.main.ui.LaunchState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 重試初始化
 */
internal suspend fun MainViewModel.RetryInitialization(retryCount: Int) {
    try {
        // 開始啟動
        _loadingState.value = LoadingState.Loading
        _stepState.value = null
        // [1] 獲取 app 配置
        appConfigLoader.load()
        // [2] 獲取遠程配置
        loadRemoteConfig()
        // [3] 清除快取
        clearColdStartCache()
        // The value is taken once here, so step [8] uses it and not any later change.
        val launchState = _launchState.first()
        // [4] 獲取網站資訊
        fetchSiteInfo()
        // [5] 設置資料為空的有效網域
        setLoadingStep(LoadingStep.Domain)
        domainUseCase.execute()
        // [7] 廣告資料檢查
        initialized = checkAdsReady()
        // [8] 完成
        if (launchState == LaunchState.None)
            withContext(Dispatchers.IO) {
                startupSequence(initialized)
            }
    } catch (e: Throwable) {
        // With the loading state cleared, CheckAppVersionState skips its version check after a
        // failed start.
        _loadingState.value = null
        e.printStackTrace()
        logger.error("啟動錯誤:" + e.localizedMessage)
        // Specific error kinds get their own dialog
        val notice = ErrorCauses.notice(e)
        val actionError = ErrorCauses.action(e)
        val promptError = ErrorCauses.prompt(e)
        val handledError = ErrorCauses.handled(e)
        // The kinds are tested in a fixed order (notice, action, prompt, handled), and the first
        // non-null one wins even if several match.
        if (notice != null) {
            errorDialog.value = NoticeDialog(notice)
        } else if (actionError != null) {
            val onConfirm: () -> kotlin.Unit = {
                viewModelScope.launch(Dispatchers.Default) { RetryInitialization(0) }
            }
            errorDialog.value = ActionDialog(actionError) {
                errorDialog.value = null
                onConfirm()
            }
        } else if (promptError != null) {
            val onConfirm: () -> kotlin.Unit = {
                viewModelScope.launch(Dispatchers.Default) { RetryInitialization(0) }
            }
            errorDialog.value = PromptDialog(promptError) {
                errorDialog.value = null
                onConfirm()
            }
        } else if (handledError != null) {
            showError(handledError) {
                viewModelScope.launch(Dispatchers.Default) { RetryInitialization(0) }
            }
        } else if (retryCount >= 2) {
            showError(e) {
                viewModelScope.launch(Dispatchers.Default) { RetryInitialization(0) }
            }
        } else {
            try {
                logger.debug("重試第 ${retryCount + 1} 次，先隨機選擇線路")
                // Select a random route
                randomRoute.select()
                delay(1000L)
                // 回到 [1] 步驟
                viewModelScope.launch(Dispatchers.Default) {
                    RetryInitialization(
                        retryCount + 1
                    )
                }
            } catch (retryError: Throwable) {
                // If the route switch or the delay fails, the original error e is shown, not
                // retryError.
                showError(e) {
                    viewModelScope.launch(Dispatchers.Default) { RetryInitialization(0) }
                }
            }
        }
    } finally {
        endLoading(null)
    }
}
