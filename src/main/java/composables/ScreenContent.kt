/*
 * Supplies a navigation destination's body as a plain four-argument function that the lowered
 * graph calls with the scope, the back-stack entry, the composer and the changed flags. `invoke`
 * composes inside the given composer. It picks the discover-tab body when `padding` is set, and
 * otherwise the themed TabRoute page, then returns Unit.
 */
package composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import account.TabRoute
import account.TabScreen
import app.compose.compose
import app.navigation.NavContentLambda
import ui.theme.TabThemeData
import ui.theme.TabThemeLocals

/**
 * A destination body: with [padding], the discover tab; otherwise the TabRoute page under the
 * tab theme [themeProvider] gives (a lowered `@Composable () -> TabThemeData?`), clicks to [onClick].
 */
class ScreenContent private constructor(
    private val padding: PaddingValues?,
    private val themeProvider: Any?,
    private val onClick: ((Any?) -> Any?)?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Only `padding` is set, so `invoke` always takes the discover branch.
     */
    constructor(padding: PaddingValues) : this(padding, null, null)

    /**
     * Leaves `padding` null, so `invoke` takes the TabRoute branch, where `onClick` is
     * dereferenced with `!!`.
     */
    constructor(themeProvider: Any?, onClick: (Any?) -> Any?, kind: Int) : this(null, themeProvider, onClick)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).compose {
            if (padding != null) {
                NavContentLambda(padding, 1)()
            } else {
                // The provider is called in lowered form with the current composer and no changed
                // bits. A null result keeps the theme already in effect.
                val theme = (themeProvider as (Any?, Any?) -> Any?)(currentComposer, 0) as TabThemeData?
                CompositionLocalProvider(TabThemeLocals.localTabTheme provides (theme ?: TabThemeLocals.localTabTheme.current)) {
                    // Decodes the TabRoute from the entry's arguments; `entry` must be a
                    // NavBackStackEntry or the cast throws.
                    TabScreen((entry as NavBackStackEntry).toRoute<TabRoute>(), onClick!!)
                }
            }
        }
        return Unit
    }
}
