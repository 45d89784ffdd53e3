/*
 * Renders a CMS tab destination when the navigation host invokes it with a scope, a back-stack
 * entry and a Composer. invoke decides the light-theme flag and runs AppTheme.content around a
 * composable wrapping CmsScreenBody. CmsScreenBody receives every constructor value, including
 * both callback holders and the head lambda. The class itself only carries that state from where
 * it is built into the screen.
 */
package app.navigation.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavBackStackEntry
import apptheme.AppTheme
import ca.CmsNavItem
import cmsscreen.CmsScreenBody
import services.AppServices
import ui.theme.ThemeProvider
import ui.theme.ThemeVariant
import ui.video.ContextResultHolder

@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class CmsNavContent(
    val navHost: AppServices,
    val pagerState: PagerState,
    val tabIndex: Int,
    val innerState: CmsNavItem,
    val contentPadding: PaddingValues,
    onVideo: ContextResultHolder,
    onVideoList: ContextResultHolder,
    head: ComposableLambda
) : (Any?, Any?, Any?, Any?) -> Any? {

    val isLightTheme: Boolean? = false

    val onVideo: ContextResultHolder = onVideo

    val onVideoList: ContextResultHolder = onVideoList

    /**
     * Passed through to CmsScreenBody unchanged; this class never invokes it.
     */
    val head: ComposableLambda = head


    /**
     * Arguments arrive as the AnimatedContentScope, the back-stack entry and the Composer; changed
     * is never read.
     */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        // These casts throw ClassCastException on other argument types; scope and entry are
        // checked but not used further.
        scope as AnimatedContentScope
        entry as NavBackStackEntry
        composer as Composer

        // Without an explicit setting, follow the ambient theme variant.
        val isLightTheme = this.isLightTheme
            ?: (composer.consume(ThemeProvider.localVariant) == ThemeVariant.Light)

        // The fixed key lets the composer keep one lambda instance across recompositions while the
        // CmsScreenBody it wraps is rebuilt each call.
        AppTheme.content(
            isLightTheme,
            composableLambda(
                composer,
                -365944781,
                true,
                CmsScreenBody(
                    navHost,
                    pagerState,
                    tabIndex,
                    innerState,
                    contentPadding,
                    onVideo,
                    onVideoList,
                    head
                )
            ),
            composer,
            48
        )
        return Unit
    }

}
