/*
 * Holds a single composable lambda, created once with the object, that draws a 28 dp round cross
 * icon tinted white.
 */
package app.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.auth.Drawables

object ConfirmDialogIconLambda {
        /**
         * The null content description means accessibility services treat the icon as decorative.
         */
        val instance: @Composable () -> Unit = {
                Icon(
                        painter = painterResource(id = Drawables.nova_core_ui_ic_cross_round),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = Color.White
                )
        }
}
