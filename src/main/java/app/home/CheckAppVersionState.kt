/*
 * Checks the remote app version only after loading reaches Done; failures are logged, never
 * rethrown.
 */
package app.home

/**
 * 檢查 遠程APP 版本
 */
internal suspend fun MainViewModel.CheckAppVersionState() {
    try {
        if (_loadingState.value == LoadingState.Done) {
            // Loading Done
            appVersionRepository.check(false, false)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        logger.error("重新整理App版本錯誤(" + e.localizedMessage + ")")
    }
}
