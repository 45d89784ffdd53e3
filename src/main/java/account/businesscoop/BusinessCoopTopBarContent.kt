/*
 * Supplies the top bar slot for a box layout: a fixed title, padded below the status bar, with its
 * navigation handler bound to the given contacts view model.
 */
package account.businesscoop

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import callbacks.ScreenActionCallback
import components.TopBar

fun BusinessCoopTopBarContent(
    state: BusinessCoopContactsViewModel,
): @Composable BoxScope.() -> Unit =
    {
        TopBar(
            title = "\u5546\u52d9\u5408\u4f5c",
            modifier = Modifier.statusBarsPadding(),
            navigativeHandler = ScreenActionCallback(state, 5),
        )
    }
