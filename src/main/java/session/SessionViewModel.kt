/*
 * Runs an ID-card sign-in in viewModelScope and reports the outcome in two ways: the signed-in
 * profile through account, or a fixed message through error when the sign-in throws.
 */
package session

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.ui.component.BaseViewModel
import data.UserProfile
import data.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Signs in with a scanned ID-card code: the account found, or why none was. */
class SessionViewModel(private val userRepository: UserRepository) : BaseViewModel() {
    private val found = MutableStateFlow<UserProfile?>(null)
    val account: StateFlow<UserProfile?> = found
    val error = mutableStateOf<String?>(null)

    fun signIn(code: String) {
        viewModelScope.launch {
            // Neither value is reset by a later attempt: success leaves any earlier error message,
            // and failure leaves any earlier profile.
            runCatching { userRepository.signInWithIdCard(code) }
                .onSuccess { found.value = it }
                .onFailure {
                    logger.error("ID-card sign-in failed: $it")
                    error.value = "找不到此身份卡的帳號，點此重新掃描"
                }
        }
    }
}
