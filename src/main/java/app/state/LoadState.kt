package app.state

/** The state of a load: [Loading], then [Success] with its data or [Failure] with its error. */
sealed interface LoadState<out T>

/** The load is running. */
object Loading : LoadState<Nothing>

/** The load failed with [error]. */
data class Failure(val error: Throwable) : LoadState<Nothing>

/** The load gave [data]. */
data class Success<out T>(val data: T) : LoadState<T>
