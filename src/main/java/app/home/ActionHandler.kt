/*
 * Maps an integer action code to one MainViewModel operation, runs it when the handler is invoked
 * as a no-argument function, and returns that operation's result.
 */
package app.home

import app.config.ConfigFlag

class ActionHandler(
    private val type: Int,
    private val viewModel: MainViewModel,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            1 -> {
                viewModel.setLaunchState(Dialog.Confirm)
            }

            2 -> {
                ConfigFlag(viewModel.screenSecure.value)
            }

            3 -> {
                viewModel.networkCallbackHolder.statusFlow()
            }

            4 -> viewModel.networkClient.source.value

            0, 10 -> {
                viewModel.skipAdvertisements()
            }

            5, 6, 7, 8, 9, 11, 12 -> {
                viewModel.launchInitialLoad()
            }

            else -> {
                // Any code not listed above, such as 13 or -1, raises counter by one and yields
                // Unit.
                viewModel.counter.value = viewModel.counter.value + 1
                Unit
            }
        }
    }
}
