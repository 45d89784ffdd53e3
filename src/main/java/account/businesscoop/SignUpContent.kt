/*
 * Builds the sign-up form: a themed header with a top app bar sits above a scrollable column that
 * holds an account field, two password fields, a register button and a link back to sign-in. Each
 * recomposition reads the input text and a per-field error enum from SignUpViewModel, and every
 * edit or click goes to the matching view model method. Each field maps its error values to fixed
 * messages. A loading indicator and a toast are layered over the form while the view model's state
 * calls for them.
 */
package account.businesscoop

import app.auth.IFormUiState
import app.auth.SignUpViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import authform.AuthPasswordField
import authform.AuthTextField
import authform.SignInPrompt
import theme.AuthScreenThemeData
import auththeme.AuthScreenThemeDataProvider
import app.ui.component.BackgroundContainer
import app.ui.component.ButtonComponents
import app.ui.component.SearchTopAppBar
import components.Toast
import components.LoadingIndicator

/**
 * Holds only its constructor values; the caller creates it during composition without remember, so
 * any extra state stored here would not outlive a recomposition.
 */
internal class SignUpContent(
    private val viewModel: SignUpViewModel,
    private val strings: AuthScreenThemeData,
) {
    /**
     * Declared as a BoxScope extension so the overlays at the end can call align against the
     * enclosing box.
     */
    @Composable
    fun BoxScope.Content() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BackgroundContainer(
                background = AuthScreenThemeDataProvider.current.background
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SearchTopAppBar()
                }
            }
            // verticalScroll keeps every field reachable when the form is taller than the space
            // left, while the header column above stays fixed outside the scroll.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.size(16.dp))
                // The account text is collected from a flow that starts as an empty string, while
                // the two password inputs are read directly through value.
                val accountInputText = viewModel.accountInput.collectAsState(initial = "")
                // Read once per recomposition; ERROR and EMPTY each get their own message, and any
                // other value, including no error, gives an empty string so no message is shown.
                val accountError = viewModel.accountError.value
                AuthTextField(
                    modifier = Modifier.fillMaxWidth(),
                    iconResId = strings.accountIconResId,
                    value = accountInputText.value,
                    hint = "請輸入6-10位英文字母+數字的組合",
                    onValueChange = viewModel::onAccountChange,
                    error = when (accountError) {
                        IFormUiState.InputError.ERROR -> "帳號不符合規則"
                        IFormUiState.InputError.EMPTY -> "請輸入帳號"
                        else -> ""
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text)
                )
                Spacer(modifier = Modifier.size(16.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val passwordError = viewModel.passwordError.value
                    // The focus manager lets the keyboard's Next action clear focus from the first
                    // password field instead of moving focus on to the confirmation field.
                    val focusManager = LocalFocusManager.current
                    val passwordInputText = viewModel.passwordInput
                    // Only imeAction differs from the defaults, so this field keeps the default
                    // keyboard type.
                    val keyboardOptions =
                        KeyboardOptions.Default.copy(imeAction = ImeAction.Next)
                    AuthPasswordField(
                        modifier = Modifier.fillMaxWidth(),
                        iconResId = strings.passwordIconResId,
                        showIconResId = strings.showPasswordIconResId,
                        hideIconResId = strings.hidePasswordIconResId,
                        error = when (passwordError) {
                            IFormUiState.InputError.ERROR -> "密碼不符合規則"
                            IFormUiState.InputError.EMPTY -> "請輸入密碼"
                            else -> ""
                        },
                        value = passwordInputText.value,
                        onValueChange = viewModel::onPasswordChange,
                        hint = "請輸入密碼(8-20位英數字元)",
                        keyboardOptions = keyboardOptions,
                        keyboardActions = KeyboardActions(onNext = { focusManager.clearFocus() })
                    )

                    // The confirmation field maps NOT_MATCH rather than ERROR, so it reports only
                    // a mismatch with the first password or an empty entry, and it passes no
                    // keyboard options or actions of its own.
                    val passwordAgainError = viewModel.passwordAgainError.value
                    val passwordAgainInputText = viewModel.passwordAgainInput
                    AuthPasswordField(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth(),
                        iconResId = strings.passwordAgainIconResId,
                        showIconResId = strings.showPasswordIconResId,
                        hideIconResId = strings.hidePasswordIconResId,
                        error = when (passwordAgainError) {
                            IFormUiState.InputError.NOT_MATCH -> "兩次密碼不相符"
                            IFormUiState.InputError.EMPTY -> "請輸入密碼"
                            else -> ""
                        },
                        value = passwordAgainInputText.value,
                        onValueChange = viewModel::onPasswordAgainChange,
                        hint = "請再輸入一次相同的密碼",
                    )
                }
                Spacer(modifier = Modifier.size(32.dp))
                // signUp gets no arguments from here, so the form values reach the view model only
                // through the on-change callbacks above.
                ButtonComponents.EnabledButton(
                    modifier = AuthScreenThemeDataProvider.current.signUpBtnSize,
                    title = "立即註冊",
                    onClick = viewModel::signUp
                )
                // Leaving for sign-in goes through goToSignIn on the same view model, so this
                // screen does no navigation itself.
                SignInPrompt(
                    modifier = Modifier.padding(top = 32.dp),
                    message = "已經有帳號",
                    action = "去登入",
                    onClick = viewModel::goToSignIn
                )
            }
        }
        // The loading indicator and toast are drawn in the box after the outer Column, so they
        // appear over the form.
        val isLoading = viewModel.isLoading.value
        // The indicator is composed only while isLoading is true; when the value is false it is
        // removed from the tree, not just hidden.
        if (isLoading)
            LoadingIndicator(modifier = Modifier.align(Alignment.Center))

        // A null message shows no toast; a non-null text is drawn centred over the form for as
        // long as the value stays non-null.
        viewModel.toastMessage.value?.let {
            Toast(
                text = it,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
