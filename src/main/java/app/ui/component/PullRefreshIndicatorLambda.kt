/*
 * Calls PullRefreshIndicator again with the modifier, refreshing state, offset, PullRefreshState
 * and flags captured at construction, using a composer that is supplied later.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.component

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class PullRefreshIndicatorLambda(
    private val modifier: Modifier,
    private val refreshing: Boolean,
    private val offset: Float,
    private val state: PullRefreshState,
    private val flags: Int,
    private val changed: Int
) : Lambda<Any>(2), (Any, Any) -> Any {

    override fun invoke(composer: Any, flags: Any): Any {
        val composer = composer as Composer
        (flags as Number).toInt()
        // The incoming flags are ignored, and PullRefreshIndicator receives the captured changed
        // value with its lowest bit set.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        // this.flags is the captured field, not the invoke parameter that shadows its name.
        PullRefreshIndicator(modifier, refreshing, offset, state, this.flags, composer, updateChangedFlags)
        return Unit
    }
}
