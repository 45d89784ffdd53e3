package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import app.ui.component.BackgroundBrush
import nova.app.R
import kotlin.jvm.internal.Lambda

/**
 * A default instance.
 */
class AuthScreenThemeDataFactory(arity: Int) : Lambda<AuthScreenThemeData>(arity),
    () -> AuthScreenThemeData {
    companion object {
        val defaultInstance = AuthScreenThemeDataFactory(0)
    }

    /**
     * Each call builds a new instance on a solid black background with the app's form icons.
     */
    override fun invoke(): AuthScreenThemeData {
        val background = BackgroundBrush(SolidColor(Color.Black))
        return AuthScreenThemeData(background = background, accountIconResId = R.drawable.ic_auth_account,
            passwordIconResId = R.drawable.ic_auth_password, passwordAgainIconResId = R.drawable.ic_auth_password,
            showPasswordIconResId = R.drawable.ic_auth_password_show, hidePasswordIconResId = R.drawable.ic_auth_password_hide)
    }
}
