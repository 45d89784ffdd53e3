package app.speed.coroutine

import app.config.SpeedFailure
import app.config.SpeedResult
import app.config.SpeedSuccess
import app.speed.data.NetworkClient
import app.speed.data.PriorityCache
import app.speed.data.SpeedSource
import com.paulkman.nova.core.logging.NovaLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import java.io.IOException

/**
 * Chooses the server line the app talks to: the line that last worked while it answers (by
 * priority), else the fastest of all; a start-up retry takes a random other line.
 */
class SpeedSelector(
    private val client: NetworkClient,
    private val source: SpeedSource,
    private val priorityCache: PriorityCache,
) {
    /** Picks and uses the line for the start-up; throws when no line answers. */
    suspend fun execute() {
        val lines = source.lines()
        val last = priorityCache.lastLine
        // A remembered line still on offer goes first, the rest keep the source's order, and they
        // are pinged one at a time until the first answers. Otherwise every line is timed at once.
        val line = if (last != null && last in lines) chooseByPriority(listOf(last) + (lines - last)) else chooseFastest(lines)
        // The choice is null only when no line answered, so the start-up fails rather than using a
        // dead line.
        use(line ?: throw IOException("沒有可用的線路"))
    }

    /** Uses a random line other than the current one (before a start-up retry); the current one while the lines can't be had. */
    suspend fun select() {
        // When the lines can't be had, the list is the current line alone, so the retry stays on
        // it.
        val lines = runCatching { source.lines() }.getOrElse { listOf(client.source.value) }
        // The list is never empty here. With no other line, the first one (the current one when it
        // is listed) is used.
        use((lines - client.source.value).randomOrNull() ?: lines.first())
    }

    /** The first of [lines], in their order, that answers. */
    @Suppress("UNCHECKED_CAST")
    suspend fun chooseByPriority(lines: List<String>): String? =
        lines.asFlow().map { measure(it) }
            .onEach(ChooseByPrioritySuspend(2, null) as suspend (SpeedResult) -> Unit)
            .filterIsInstance<SpeedSuccess>().firstOrNull()?.line

    /** The line of [lines] that answers fastest, all timed at once. */
    @Suppress("UNCHECKED_CAST")
    suspend fun chooseFastest(lines: List<String>): String? =
        coroutineScope { lines.map { async { measure(it) } }.awaitAll() }.asFlow()
            .onEach(ChooseFastestSuspend(2, null) as suspend (SpeedResult) -> Unit)
            .filterIsInstance<SpeedSuccess>().toList().minByOrNull { it.millis }?.line

    /**
     * A failing ping becomes a SpeedFailure, so one bad line never ends the choice or the other
     * timings.
     */
    private suspend fun measure(line: String): SpeedResult = try {
        SpeedSuccess(line, client.ping(line))
    } catch (e: CancellationException) {
        // Cancellation is passed on, so a cancelled choice stops instead of counting as a failed
        // line.
        throw e
    } catch (e: Exception) {
        SpeedFailure(line, e)
    }

    private fun use(line: String) {
        client.use(line)
        // Kept so the next start-up tries this line first.
        priorityCache.lastLine = line
        logger.debug("use line {}", line)
    }

    /** A logger taking SLF4J-style "{}" placeholders. */
    class Logger(tag: String) {
        private val logger = NovaLogger(tag)

        fun debug(message: String, arg: Any?) = logger.debug(message.replace("{}", arg.toString()))
    }

    companion object {
        val logger = Logger("SpeedSelector")
    }
}
