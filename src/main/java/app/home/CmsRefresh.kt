/*
 * Triggers a refresh through MainViewModel's cmsRefresher from a coroutine.
 */
package app.home

class CmsRefresh(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        viewModel.cmsRefresher.refresh()
    }
}
