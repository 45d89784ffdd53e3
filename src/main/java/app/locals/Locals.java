/*
 * Exposes a static composition local for list-screen settings, defaulting to the supplier's list
 * theme, plus a default theme value.
 */
package app.locals;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;


public abstract class Locals {
    public static final ProvidableCompositionLocal LocalSettings = CompositionLocalKt.staticCompositionLocalOf(ShortVideoThemeSupplier.INSTANCE.getListThemeSupplier());
    public static final ShortVideoListScreenThemeData DefaultSettings = ShortVideoListThemes.INSTANCE.getDefaultListTheme();
}
