package account.businesscoop

import kotlinx.coroutines.delay

private suspend fun ClearFlagAfterDelay(
    showFlag: Boolean,
    myProfileViewModel: MyProfileViewModel
) {
    // The finally clears the flag even if a refresh throws or the coroutine is cancelled.
    try {
        if (showFlag) {
            myProfileViewModel.showRefreshFlag.value = true
        }
        myProfileViewModel.refreshAdvertisement()
        myProfileViewModel.refreshProfile()
        // Keeps the flag raised for one second after both refreshes return.
        delay(1000)
    } finally {
        myProfileViewModel.showRefreshFlag.value = false
    }
}
