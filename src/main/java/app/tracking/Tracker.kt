package app.tracking

import java.util.logging.Logger

/** Records the app's tracking events (a screen shown, a button tapped) in the "Tracker" log. */
class Tracker(private val log: Logger = Logger.getLogger("Tracker")) {
    /**
     * Logged at INFO, so a logger level above INFO drops the events.
     */
    fun track(event: String) = log.info(event)
}
