package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The account screen's theme as the profile files read it: the provided [LocalAccountScreenThemeData], and its default. */
object AccountThemeLocal {
    /**
     * Read-only composable: reads the local without a group of its own, so any composable can call
     * it.
     */
    val current: AccountScreenThemeData
        @Composable @ReadOnlyComposable get() = LocalAccountScreenThemeData.current

    /**
     * Always the default, whatever value is provided.
     */
    val accountScreenThemeData get() = DefaultAccountScreenThemeData
}
