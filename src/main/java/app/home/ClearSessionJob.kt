/*
 * Clears session and launch state, then reruns startup on the IO dispatcher with the stored
 * initialized flag.
 */
package app.home

import com.paulkman.nova.feature.main.ui.LaunchState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 清除會話並重新啟動
 */
internal suspend fun MainViewModel.ClearSessionJob() {
    sessionState.value = null
    setLaunchState(LaunchState.None)
    withContext(Dispatchers.IO) {
        startupSequence(initialized)
    }
}
