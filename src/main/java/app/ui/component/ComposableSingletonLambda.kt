/*
 * Provides shared two-argument function objects whose behaviour is chosen by a variant number.
 * Variants 0 and 1 draw a border from a BorderStroke onto a Modifier. Variant 2 runs an empty
 * composable, and any other variant shows an error text. The arguments arrive untyped and are cast
 * back in each branch.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.component

import androidx.compose.foundation.border
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ComposableSingletonLambda(
    arity: Int,
    val variant: Int
) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0, 1 -> {
                val modifier = p1 as Modifier
                val borderStyle = p2 as BorderStroke
                modifier.border(borderStyle.width, borderStyle.brush, borderStyle.shape)
            }
            // p1 must be a Composer and p2 a Number holding the changed flags. The composable body
            // is cast to a function of those two values and called directly.
            2 -> {
                (emptyContent as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
                // Unit is returned so the composable branches still yield a value of the Any?
                // result type.
                Unit
            }
            else -> {
                (errorContent as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
                Unit
            }
        }
    }

    companion object {
        /**
         * errorText uses variant 3, which falls to the else branch. border and buttonBorder run
         * the same border code.
         */
        val errorText = ComposableSingletonLambda(2, 3)
        val border = ComposableSingletonLambda(2, 0)
        val buttonBorder = ComposableSingletonLambda(2, 1)
        val emptyBody = ComposableSingletonLambda(2, 2)

        // Composable bodies of the two singleton variants, run with the caller's composer.
        private val emptyContent: @Composable () -> Unit = {}
        private val errorContent: @Composable () -> Unit = { Text("發生錯誤") }
    }
}
