package com.paulkman.nova.feature.main.ui

/**
 * Where the launch stands: [None] while the app starts up, [Ready] once the main screen shows.
 * Other states (app.home.Dialog) wait on the user and show the account screen.
 */
interface LaunchState {
    object None : LaunchState
    object Ready : LaunchState

    /**
     * Done is a getter that returns the same Ready object, so comparing against either name gives
     * the same result.
     */
    companion object {
        /** The start-up's name for [Ready]: it finished and no splash ad waits for the user. */
        val Done: LaunchState get() = Ready
    }
}

/** The main activity's base: MainViewModel, edge-to-edge, the checks of each resume. */
typealias BaseMainActivity = app.home.EdgeToEdgeActivity
