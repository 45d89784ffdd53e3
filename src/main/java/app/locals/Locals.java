package app.locals;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.style.BorderParams;

/**
 * Holds the composition local for list screen settings and a default settings value built from
 * fixed arguments.
 */
public abstract class Locals {
    /**
     * Static local, so a changed value recomposes the whole subtree below its provider rather than
     * tracking reads.
     */
    public static final ProvidableCompositionLocal LocalSettings = CompositionLocalKt.staticCompositionLocalOf(ShortVideoThemeSupplier.listThemeSupplier);
    public static final ShortVideoListScreenThemeData DefaultSettings = new ShortVideoListScreenThemeData(null,
            new BorderParams(null, null, 0, 0L, null, null, false, null, null, null, null, null, null, 32767), 27);
}
