/*
 * Fetches announcements from cmsRepository and publishes them as CmsContent in cmsState. A failed
 * fetch is logged and swallowed, so run returns normally and cmsState keeps its previous value.
 */
package app.home

import app.cms.CmsContent

class CmsUpdateTask(private val viewModel: MainViewModel) {
    suspend fun run() {
        runCatching {
            viewModel.logger().debug("開始更新CMS")
            val newAnnouncements = viewModel.cmsRepository.fetch()

            // 直接更新狀態
            viewModel.cmsState.value = CmsContent(newAnnouncements)

            viewModel.logger().debug("CMS更新完成")
        }.onFailure { e ->
            viewModel.logger().error("CMS更新失敗:${e.localizedMessage}")
        }
    }
}
