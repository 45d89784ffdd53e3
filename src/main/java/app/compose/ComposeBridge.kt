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

/**
 * A composable lambda object serves several arities (Function2, Function3, ...), which a Kotlin cast
 * to one function type refuses when it isn't the first: lowered code that keeps such an object
 * under a function type takes it through here.
 */
@Suppress("UNCHECKED_CAST")
fun <T> uncheckedCast(value: Any?): T = value as T
