package app.profile

import app.speed.ui.SpeedTestState
import app.speed.ui.SpeedTestViewModel
import kotlin.coroutines.Continuation

/**
 * The speed test's combine transform (SpeedTestViewModel.combiner): the progress and the line in
 * use, with the view model's results, as one [SpeedTestState]. [completion] and [kind] are the
 * Java caller's lambda arguments.
 */
class SpeedTestCombiner(
    private val viewModel: SpeedTestViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (Float?, String) -> SpeedTestState {
    /**
     * The cast checks no elements. A list of another element type fails only when an element is
     * read as a SpeedResult. resultsState is read on each call, so a change to it alone produces
     * no new state.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(progress: Float?, line: String) =
        SpeedTestState(progress, line, viewModel.resultsState.value as List<app.config.SpeedResult>?)
}
