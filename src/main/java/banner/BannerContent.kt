package banner

import androidx.compose.runtime.Composable

/** A banner slot of a detail screen (the comic twin's `banner` has the same type). */
typealias BannerContent = @Composable () -> Unit
