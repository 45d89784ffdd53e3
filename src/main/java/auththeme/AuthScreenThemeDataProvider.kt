package auththeme

import androidx.compose.runtime.compositionLocalOf
import theme.AuthScreenThemeData
import theme.AuthScreenThemeDataFactory

/** The sign-up screen's theme; without a provider, the default one. */
val AuthScreenThemeDataProvider = compositionLocalOf<AuthScreenThemeData> { AuthScreenThemeDataFactory.defaultInstance() }
