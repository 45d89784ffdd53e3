/*
 * Runs the preview CDN health check unless remote config turns it off, reading the flag's first
 * value with true as the default. Any error thrown inside is caught and logged rather than
 * propagated out of run.
 */
package app.home

import kotlinx.coroutines.flow.first

class PreviewCdnHealthCheck(
    private val viewModel: MainViewModel,
    private val onResult: (Throwable) -> Unit
) {
    suspend fun run() {
        runCatching {
            val enabled = viewModel.remoteConfig.getBoolean(
                "enable_preview_cdn_health_check",
                true
            ).first()

            if (enabled == false) {
                viewModel.logger().debug("跳過預覽CDN健康檢查(ENABLE_PREVIEW_CDN_HEALTH_CHECK = false)")
                // Returning from the runCatching block counts as success, so a disabled check does
                // not reach onFailure.
                return@runCatching
            }

            viewModel.cdnHealthChecker.check()
            viewModel.logger().debug("預覽CDN健康狀態檢查完成")
        }.onFailure { e ->
            viewModel.logger().error(e.toString())

            // Failures are always logged, but reach onResult only when the main screen is
            // ready.
            if (viewModel.mainScreenReady.first() == true) {
                onResult(e)
            }
        }
    }
}
