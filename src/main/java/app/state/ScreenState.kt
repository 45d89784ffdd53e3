package app.state

/** The state a screen draws: loading, failed or loaded. */
typealias ScreenState = LoadState<*>
