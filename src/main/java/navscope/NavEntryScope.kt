package navscope

/** The scope a destination's content runs in. */
typealias NavEntryScope = androidx.compose.animation.AnimatedContentScope
