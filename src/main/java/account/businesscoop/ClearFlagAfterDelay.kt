/*
 * Runs one profile refresh: it raises the view model's refresh flag if asked, refreshes the
 * advertisement and then the profile, and waits one second. The finally block lowers the flag even
 * on cancellation or failure. ClearFlagCoroutine exposes this as a suspend lambda over a
 * CoroutineScope and ignores that scope.
 */
package account.businesscoop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

private suspend fun ClearFlagAfterDelay(
    showFlag: Boolean,
    myProfileViewModel: MyProfileViewModel
) {
    try {
        if (showFlag) {
            myProfileViewModel.showRefreshFlag.value = true
        }
        myProfileViewModel.refreshAdvertisement()
        myProfileViewModel.refreshProfile()
        // The one-second wait keeps the flag up briefly before it is cleared.
        delay(1000)
    } finally {
        myProfileViewModel.showRefreshFlag.value = false
    }
}

/** The launch body of a profile refresh: [ClearFlagAfterDelay], with the spinner when [showFlag]. */
class ClearFlagCoroutine(
    private val showFlag: Boolean,
    private val myProfileViewModel: MyProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ClearFlagAfterDelay(showFlag, myProfileViewModel)
}
