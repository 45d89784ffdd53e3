/*
 * Starts a sync through MainViewModel's cmsSync from a coroutine.
 */
package app.home

class CmsSync(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        viewModel.cmsSync.sync()
    }
}
