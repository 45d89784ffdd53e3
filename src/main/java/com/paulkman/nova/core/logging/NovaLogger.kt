package com.paulkman.nova.core.logging

import android.util.Log

/** The app's logger: writes to logcat under [tag]. */
class NovaLogger(private val tag: String = "Nova") {
    /**
     * Takes only a message, so callers fold any exception into the text themselves.
     */
    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun error(message: String) {
        Log.e(tag, message)
    }
}
