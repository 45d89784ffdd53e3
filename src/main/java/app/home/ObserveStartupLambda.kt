/*
 * A suspending callback that collects the view model's startupFlow to completion, dropping each
 * value, so that callers can await it.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class ObserveStartupLambda(
    private val viewModel: MainViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.startupFlow.collect()
    }
}
