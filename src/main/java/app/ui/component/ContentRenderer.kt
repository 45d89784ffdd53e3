package app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.compose

/**
 * A list of options (a [LineOption] by its name, anything else by its text) above two buttons:
 * confirm calls the first callback, cancel the second. [renderAlternate] puts cancel first.
 * Both are lowered, as the restart lambda [ContentLambda] calls them.
 */
object ContentRenderer {
    /**
     * Confirm comes first, then cancel.
     */
    fun render(items: List<Any>, first: () -> Unit, second: () -> Unit, composer: Composer, changed: Int) =
        composer.compose { Options(items, first, second, cancelFirst = false) }

    /**
     * Only the order of the buttons flips: the first callback is still confirm and the second
     * still cancel.
     */
    fun renderAlternate(items: List<Any>, first: () -> Unit, second: () -> Unit, composer: Composer, changed: Int) =
        composer.compose { Options(items, first, second, cancelFirst = true) }

    @Composable
    private fun Options(items: List<Any>, confirm: () -> Unit, cancel: () -> Unit, cancelFirst: Boolean) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // A LineOption shows its name; any other item shows its toString.
            items.forEach { Text((it as? LineOption)?.name ?: it.toString()) }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Kept as a list so the order can flip without writing the buttons twice. Weight 1
                // each gives each half the row.
                val buttons = listOf<@Composable () -> Unit>(
                    { ButtonComponents.EnabledButton(Modifier.weight(1f), title = "確定", onClick = confirm) },
                    { ButtonComponents.SecondaryButton(Modifier.weight(1f), title = "取消", onClick = cancel) },
                )
                (if (cancelFirst) buttons.reversed() else buttons).forEach { it() }
            }
        }
    }
}
