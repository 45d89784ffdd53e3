/*
 * Supplies a fallback auth theme as a zero-argument function object.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import app.ui.component.BackgroundBrush
import kotlin.jvm.internal.Lambda

/**
 * A default instance.
 */
class AuthScreenThemeDataFactory(arity: Int) : Lambda<AuthScreenThemeData>(arity),
    () -> AuthScreenThemeData {
    companion object {
        /**
         * Shared arity-0 instance, usable wherever a () -> AuthScreenThemeData is expected.
         */
        val defaultInstance = AuthScreenThemeDataFactory(0)
    }

    /**
     * Each call builds a fresh theme with a solid black background and zero for every icon id,
     * leaving all other fields at their defaults.
     */
    override fun invoke(): AuthScreenThemeData {
        val background = BackgroundBrush(SolidColor(Color.Black))
        return AuthScreenThemeData(background = background, accountIconResId = 0, passwordIconResId = 0,
            passwordAgainIconResId = 0, showPasswordIconResId = 0, hidePasswordIconResId = 0)
    }
}
