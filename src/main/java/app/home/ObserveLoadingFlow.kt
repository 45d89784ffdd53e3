/*
 * Copies each loadingFlow emission into dialogState, suspending while it collects.
 */
package app.home

internal suspend fun MainViewModel.ObserveLoadingFlow() {
    loadingFlow.collect { state -> dialogState.value = state }
}
