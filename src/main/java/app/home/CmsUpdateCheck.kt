/*
 * Decides whether to reload CMS content and shows refresh progress while it does. Without force,
 * it compares the current time with lastShownTime and runs CmsUpdateTask on the IO dispatcher only
 * when the gap exceeds the threshold. With force, it shows a swipe-refresh state, waits a second,
 * runs the task, and then refreshes and syncs. In every case the refresh state is cleared
 * afterwards, and lastShownTime is stamped unless the check was skipped.
 */
package app.home

import app.domain.defaultRefreshState
import app.model.RefreshSource
import app.model.RefreshState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CmsUpdateCheck(
    private val force: Boolean,
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        var skipped = false
        try {
            if (!force) {
                val nowTime = System.currentTimeMillis()
                val lastTime = viewModel.lastShownTime
                val deltaTime = nowTime - lastTime
                viewModel.logger().debug("檢查CMS更新狀態...\n目前時間:$nowTime\n最後更新:$lastTime\n相隔時間:$deltaTime")

                // 相隔超過30分鐘才更新CMS
                if (deltaTime > 1_800_000L) {
                    viewModel.setRefreshState(defaultRefreshState())
                    withContext(Dispatchers.IO) {
                        CmsUpdateTask(viewModel).run()
                    }
                } else {
                    skipped = true
                    viewModel.logger().debug("略過檢查CMS更新，相隔時間過近")
                }
            } else {
                viewModel.setRefreshState(
                    RefreshState(
                        RefreshSource.SwipeRefresh,
                        0
                    )
                )
                delay(1_000L)

                withContext(Dispatchers.IO) {
                    CmsUpdateTask(viewModel).run()
                }
                viewModel.cmsRefresher.refresh()
                viewModel.cmsSync.sync()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            viewModel.logger().error("CMS更新檢查失敗:${e.localizedMessage}")
        } finally {
            viewModel.setRefreshState(null)
            // A skipped check leaves the time of the last update as it was.
            if (!skipped) viewModel.lastShownTime = System.currentTimeMillis()
        }
    }
}
