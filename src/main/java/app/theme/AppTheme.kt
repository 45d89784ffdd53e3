package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import app.ui.compose2.SemanAppTheme

/** The app's theme (SemanAppTheme), light or dark as the system is unless [isLightTheme] is given. */
@Composable
fun AppTheme(isLightTheme: Boolean = !isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Inverted because SemanAppTheme takes the dark flag.
    SemanAppTheme(darkTheme = !isLightTheme, content = content)
}
