package app.navigation.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import app.compose.uncheckedCast
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavBackStackEntry
import apptheme.AppTheme
import cmsscreen.CmsScreenBody
import navhost.NavHostHolder
import tabs.BottomTab
import ui.theme.ThemeProvider
import ui.theme.ThemeVariant
import ui.video.ContextResultHolder
import ui.video.ContextResultHolder as c

@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class CmsNavContent(
    val navHost: NavHostHolder,
    val pagerState: PagerState,
    val tabIndex: Int,
    val innerState: BottomTab,
    val contentPadding: PaddingValues,
    header: ContextResultHolder,
    footer: ContextResultHolder,
    content: ComposableLambda
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Declared nullable so that null means follow the ambient theme variant, but it is initialised
     * to false, so the fallback below never runs for this instance.
     */
    val isLightTheme: Boolean? = false

    /**
     * Stored as c, so each use below casts back to ContextResultHolder; passing another c subtype
     * would fail at that cast.
     */
    val header: c = header

    val footer: c = footer

    val content: (Any?, Any?, Any?) -> Any? = uncheckedCast(content)


    /**
     * Arguments arrive as the AnimatedContentScope, the back-stack entry and the Composer; kr is
     * never read.
     */
    override fun invoke(ko: Any?, kx: Any?, kq: Any?, kr: Any?): Any? {
        ko as AnimatedContentScope
        kx as NavBackStackEntry
        val composer = kq as Composer

        // Without an explicit setting, follow the ambient theme variant.
        val isLightTheme = this.isLightTheme
            ?: (composer.consume(ThemeProvider.localVariant) == ThemeVariant.Light)

        // The key passed to composableLambda must stay stable across recompositions so Compose can
        // match the group, and 48 is the changed mask passed with the theme flag and body.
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
                    header as ContextResultHolder,
                    footer as ContextResultHolder,
                    content as ComposableLambda
                )
            ),
            composer,
            48
        )
        return Unit
    }

}
