/*
 * Runs one poll through MainViewModel's cmsPoller from a coroutine.
 */
package app.home

class CmsPoll(
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        viewModel.cmsPoller.poll()
    }
}
