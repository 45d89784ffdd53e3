package app.speed.ui

import app.config.SpeedFailure
import app.config.SpeedResult
import app.config.SpeedSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** The speed test as a screen shows it: [progress] (null when not running), the line in use, the results. */
data class SpeedTestState(val progress: Float?, val currentLine: String, val results: List<SpeedResult>?)

/** Times every server line once (the last good one first), publishing each result and the progress. */
class SpeedTestLoop(private val viewModel: SpeedTestViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val last = viewModel.priorityCache.lastLine
        // True sorts first, and the sort is stable, so the last good line leads and the rest keep
        // their order. With no last line nothing moves.
        val lines = viewModel.speedSource.lines().sortedByDescending { it == last }
        val results = mutableListOf<SpeedResult>()
        // Cleared first so the screen never shows a previous run's results.
        viewModel.resultsState.value = emptyList<SpeedResult>()
        // Progress is the share done before each line: three lines give 0, 1/3 and 2/3, then null
        // rather than 1.
        lines.forEachIndexed { i, line ->
            viewModel.progressState.value = i.toFloat() / lines.size
            // A failing line is recorded and the loop goes on; only cancellation ends it.
            results += try {
                SpeedSuccess(line, viewModel.client.ping(line))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SpeedFailure(line, e)
            }
            // A copy is published so later additions don't change the list the screen holds.
            viewModel.resultsState.value = results.toList()
        }
        viewModel.progressState.value = null
    }
}

/**
 * Watches the connection: each time the device is online, checks the line in use, logs the result,
 * and moves to the line the user picked by hand when there is one.
 */
class ConnectionLoop(private val viewModel: ConnectionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.connectionState.online.collect { online ->
            if (!online) return@collect viewModel.logger.log("網路已中斷")
            // A hand-picked line overrides the one in use on every reconnect. Null leaves the
            // automatic choice.
            viewModel.prefs.manualLine?.let { if (it != viewModel.network.source.value) viewModel.network.use(it) }
            val line = viewModel.network.source.value
            // A failed ping is only logged, so the watch keeps running.
            try {
                viewModel.logger.log("線路 $line 回應 ${viewModel.network.ping(line)} ms")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                viewModel.logger.log("線路 $line 無法連線: ${e.message}")
            }
        }
    }
}
