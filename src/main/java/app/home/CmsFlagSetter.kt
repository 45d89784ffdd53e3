/*
 * Sets MainViewModel's flagSetter to false from within a coroutine.
 */
package app.home

class CmsFlagSetter(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        viewModel.flagSetter.set(false)
    }
}
