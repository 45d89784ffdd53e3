/*
 * Keeps the sign-up form's state for Compose and drives registration. The UI writes fields through
 * the on…Change methods, and signUp launches submit in viewModelScope. submit checks the account
 * with the validator and the passwords with validateInputs, then calls auth.register. On success
 * it sets signedUp; on failure it shows a toast. Errors are stored as PasswordStyle values and
 * exposed to the UI as InputError through derivedStateOf. resetAll returns the form fields, the
 * flags and the page to their starting values.
 */
package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import app.domain.ValidationService
import app.flow.DerivedFlow
import app.ui.component.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.Navigator
import repository.RegisterRepository

class SignUpViewModel(
    val auth: RegisterRepository,
    val validator: ValidationService,
    val navigator: Navigator
) : BaseViewModel() {

    val username       = mutableStateOf("")
    val phone          = mutableStateOf("")
    val verifyCode     = mutableStateOf("")
    val errUsername = mutableStateOf<PasswordStyle?>(null)
    val errPassword = mutableStateOf<PasswordStyle?>(null)
    val errConfirm = mutableStateOf<PasswordStyle?>(null)

    val isAgreed  = MutableStateFlow(false)
    val isLoading = MutableStateFlow(false)

    /**
     * These are the same MutableState objects as the fields above, so a write through either name
     * is seen through both; validateInputs writes errPassword and reads errPasswordState.
     */
    val usernameState: MutableState<String> = username
    val phoneState: MutableState<String> = phone
    val verifyCodeState: MutableState<String> = verifyCode
    val errUsernameState: MutableState<PasswordStyle?> = errUsername
    val errPasswordState: MutableState<PasswordStyle?> = errPassword
    val errConfirmState: MutableState<PasswordStyle?> = errConfirm

    val isSending = MutableStateFlow(false)
    val isSendingState = isSending

    val pageState  = MutableStateFlow(AuthPage.SignUp)
    /** Flow derived from [pageState]. */
    val pageStateFlow = DerivedFlow(pageState, 12)

    /** Clears the password errors, validates both passwords and returns true if neither has an error. */
    fun validateInputs(rawPwd: String, rawConfirm: String): Boolean {
        errPassword.value = null; errConfirm.value = null

        return when {
            // An empty password returns before the confirmation is checked, so ("", "") sets only
            // errPassword to Empty.
            rawPwd.isEmpty() -> { errPassword.value = PasswordStyle.Empty; false }
            rawConfirm.isEmpty() -> { errConfirm.value = PasswordStyle.Empty; false }
            else -> {
                // Length must be 8 to 20 characters inclusive; ("abc", "abd") gets Invalid here
                // and NotMatch below, and returns false.
                if (rawPwd.length !in 8..20) {
                    errPassword.value = PasswordStyle.Invalid
                }
                if (rawPwd != rawConfirm) {
                    errConfirm.value = PasswordStyle.NotMatch
                }
                errPasswordState.value == null && errConfirmState.value == null
            }
        }
    }

    /** Resets form fields and error state. */
    fun resetFormFields() {
        username.value = ""
        phone.value = ""
        verifyCode.value = ""
        errUsername.value = null
        errPassword.value = null
        errConfirm.value = null
    }

    /** Full reset: clears forms, loading flags, returns to SignUp page. */
    fun resetAll() {
        isSending.value = false
        resetFormFields()
        pageState.value = AuthPage.SignUp
        isAgreed.value = false
        isLoading.value = false
    }

    // The account form: the account is [username], its error [errUsername]; the passwords' errors
    // are [errPassword] and [errConfirm], set by [validateInputs].
    val accountInput: Flow<String> = snapshotFlow { username.value }
    /**
     * Turns the stored PasswordStyle into its InputError, giving null while errUsername is null,
     * and recomputes whenever errUsername changes.
     */
    val accountError: State<IFormUiState.InputError?> = derivedStateOf { errUsername.value?.error }
    val passwordInput = mutableStateOf("")
    val passwordAgainInput = mutableStateOf("")
    val passwordError: State<IFormUiState.InputError?> = derivedStateOf { errPassword.value?.error }
    val passwordAgainError: State<IFormUiState.InputError?> = derivedStateOf { errConfirm.value?.error }
    val toastMessage = mutableStateOf<String?>(null)
    private val signedUp = MutableStateFlow(false)
    val isSignUpSuccess: Flow<Boolean> = signedUp

    fun onAccountChange(value: String) { username.value = value }

    fun onPasswordChange(value: String) { passwordInput.value = value }

    fun onPasswordAgainChange(value: String) { passwordAgainInput.value = value }

    fun signUp() { viewModelScope.launch { submit() } }

    /** Checks the three fields and, when they pass, registers the account on the server. */
    suspend fun submit() {
        val account = username.value
        // Empty is tested before the validator, so an empty account reports Empty rather than
        // Invalid.
        errUsername.value = when {
            account.isEmpty() -> PasswordStyle.Empty
            !validator.isValidAccount(account) -> PasswordStyle.Invalid
            else -> null
        }
        // The passwords are checked even when the account failed, so all three errors can show
        // after one submit.
        val passwordsValid = validateInputs(passwordInput.value, passwordAgainInput.value)
        // isLoading is set before the suspending register call, so a second submit during a
        // request returns here instead of sending another; validation still runs first and
        // refreshes the errors.
        if (errUsername.value != null || !passwordsValid || isLoading.value) return
        isLoading.value = true
        auth.register(account, passwordInput.value)
            .onSuccess { signedUp.value = true }
            .onFailure { showToast(it.message ?: "註冊失敗") }
        // Reset after either outcome, so the form can be submitted again after a failure.
        isLoading.value = false
    }

    /** Shows [text] for two seconds. */
    fun showToast(text: String) {
        toastMessage.value = text
        viewModelScope.launch {
            delay(2000)
            // Clearing only a matching text keeps an older timer from hiding a newer toast; for
            // example, "A" shown at 0 s and "B" at 1 s means A's timer finds "B" at 2 s and leaves
            // it, and "B" clears at 3 s.
            if (toastMessage.value == text) toastMessage.value = null
        }
    }

    /** Accounts sign in on the profile page, the page sign-up was opened from. */
    fun goToSignIn() = navigator.back()
}
