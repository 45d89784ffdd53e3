/*
 * Draws the search screen's top bar from the search theme held in a composition local: a themed
 * background, a row padded clear of the status bar, and a pill that reports taps, long presses and
 * focus changes. pointerInput is keyed on the three click callbacks, so its gesture detector
 * restarts whenever any of them changes. In the error state the pill swaps its hint for the error
 * text and a retry button follows it.
 */
package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.search.theme.LocalSearchScreenThemeData

/**
 * The search bar at the top of a screen, in the search theme: a pill showing [title] as its hint.
 * A tap calls [onClick]; a long press [onLongPress] and its release [onLongPressUp]; focus changes
 * of the bar call [onCursorVisibleChange]. With [fatalError] the pill shows [fatalErrorText]
 * instead, with a retry button calling [onFatalErrorRetryClick].
 */
@Composable
fun SearchTopAppBar(
    title: String = "",
    fatalError: Boolean = false,
    fatalErrorText: String = "",
    onFatalErrorRetryClick: () -> Unit = {},
    onClick: () -> Unit = {},
    onLongPress: () -> Unit = {},
    onLongPressUp: () -> Unit = {},
    onCursorVisibleChange: () -> Unit = {},
) {
    // The bar takes whichever search theme the nearest provider supplies.
    val theme = LocalSearchScreenThemeData.current
    BackgroundContainer(Modifier.fillMaxWidth(), theme.topAppBarBackground) {
        // statusBarsPadding comes first so the theme padding and the fixed 40 dp height start
        // below the status bar.
        Row(
            Modifier.fillMaxWidth().statusBarsPadding().padding(theme.topAppBarContentPadding).height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The background is drawn before the inner padding so it spans the full pill.
            // onFocusChanged sits before focusable so that it observes this element's own focus.
            Box(
                Modifier.weight(1f).height(36.dp)
                    .background(theme.searchTextInputBackground, theme.searchTextInputShape)
                    .onFocusChanged { onCursorVisibleChange() }
                    .focusable()
                    .pointerInput(onClick, onLongPress, onLongPressUp) {
                        // longPressed is reset on every press, so only a press that became a long
                        // press calls onLongPressUp on release, and a plain tap never does.
                        var longPressed = false
                        detectTapGestures(
                            onTap = { onClick() },
                            onLongPress = { longPressed = true; onLongPress() },
                            onPress = {
                                longPressed = false
                                tryAwaitRelease()
                                if (longPressed) onLongPressUp()
                            },
                        )
                    }
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The text is cut to two lines with an ellipsis. The error text uses the input
                // style, the hint the hint style.
                Text(
                    if (fatalError) fatalErrorText else title,
                    style = if (fatalError) theme.searchInputTextStyle else theme.searchInputHintStyle,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Only the error state gives the retry button room beside the pill.
            if (fatalError) {
                TextButton(onClick = onFatalErrorRetryClick) { Text("重試", style = theme.searchInputTextStyle) }
            }
        }
    }
}
