package app.filter

import app.config.Config

/** A list filter that shows only while the configuration switches its [key] on (SwitchLambda kind 24). */
data class Filter(val key: String) {
    /**
     * The filter shows only when key matches an entry of enabledKeys exactly.
     */
    fun enabled(config: Config): Boolean = key in config.enabledKeys
}
