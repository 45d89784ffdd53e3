package android.support.v4.media.session

import app.error.ErrorCauses
import app.error.ServerError

/**
 * The app's cause-chain finders under the name its callers use (RetryInitialization, the speed
 * steps): each returns the server error of one kind in a throwable's causes, or null.
 */
@Suppress("ClassName")
object b_2 {
    /** A notice (e.g. maintenance). */
    @JvmStatic fun y(t: Throwable?): ServerError? = ErrorCauses.notice(t)

    /** An error the user confirms before a retry. */
    @JvmStatic fun t(t: Throwable?): ServerError? = ErrorCauses.action(t)

    /** An error the user may retry. */
    @JvmStatic fun x(t: Throwable?): ServerError? = ErrorCauses.prompt(t)

    /** An error already explained by the server's message. */
    @JvmStatic fun u(t: Throwable?): ServerError? = ErrorCauses.handled(t)
}
