package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The one way from lowered code (an explicit Composer and changed flags) into normal composable
 * code: a composable lambda is, once compiled, a function of (Composer, Int).
 */
@Suppress("UNCHECKED_CAST")
fun Composer.compose(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(this, 1)
}
