/*
 * Entry composable for sign-up: it gets SignUpViewModel from Koin and watches its success flag
 * with lifecycle-aware collection. Each change of the flag is handed to handleSignUpResult. It
 * then renders SignUpContent inside theme and background containers, using the current
 * AuthScreenThemeDataProvider values.
 */
package account.businesscoop

import app.auth.SignUpViewModel
import app.ui.component.ScreenBackgroundContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import auththeme.AuthScreenThemeDataProvider
import org.koin.androidx.compose.koinViewModel
import theme.ThemeContainer

@Composable
internal fun SignUpScreen() {
    val viewModel = koinViewModel<SignUpViewModel>()
    // Collection stops while the lifecycle is below STARTED, and false stands in until the first
    // emission arrives.
    val isSignUpSuccess by viewModel.isSignUpSuccess.collectAsStateWithLifecycle(initialValue = false)
    val context = LocalContext.current

    // Keyed on the flag, the effect runs once for the initial false and again every time the value
    // changes.
    LaunchedEffect(isSignUpSuccess) {
        handleSignUpResult(isSignUpSuccess, context, viewModel)
    }

    val strings = AuthScreenThemeDataProvider.current

    ThemeContainer(
        darkIcons = strings.darkStatusIcons
    ) {
        ScreenBackgroundContainer {
            SignUpContent(
                viewModel = viewModel,
                strings = strings,
            ).apply { Content() }
        }
    }
}
