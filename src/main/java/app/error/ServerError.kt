package app.error

import java.io.IOException

/** An error the app's server answered with; [kind] says how the app shows it. */
class ServerError(val kind: Kind, message: String) : RuntimeException(message) {
    enum class Kind { Notice, Action, Prompt, Handled }
}

/** Finds the server error of each kind in a throwable's cause chain (the start-up's dialogs). */
object ErrorCauses {
    @JvmStatic fun notice(t: Throwable?) = find(t, ServerError.Kind.Notice)
    @JvmStatic fun action(t: Throwable?) = find(t, ServerError.Kind.Action)
    @JvmStatic fun prompt(t: Throwable?) = find(t, ServerError.Kind.Prompt)
    @JvmStatic fun handled(t: Throwable?) = find(t, ServerError.Kind.Handled)

    private fun find(t: Throwable?, kind: ServerError.Kind): ServerError? =
        generateSequence(t) { it.cause }.filterIsInstance<ServerError>().firstOrNull { it.kind == kind }
}

/** The message shown to the user for [t]. */
fun errorMessage(t: Throwable): String = when (t) {
    is ServerError -> t.message.orEmpty()
    is IOException -> "網路連線異常，請稍後再試"
    else -> t.localizedMessage ?: t.toString()
}
