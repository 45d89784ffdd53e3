package app.result

/** The state of a request a screen waits on. */
sealed interface RequestState

/**
 * A single instance. Test it with `is` or ==.
 */
object RequestRunning : RequestState

/** The request ended; [error] is null when it succeeded. */
data class RequestFinished(val error: Throwable? = null) : RequestState
