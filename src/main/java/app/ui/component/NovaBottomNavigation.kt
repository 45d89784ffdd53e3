/*
 * Renders a bottom navigation bar styled by the current navigation style, with a background color,
 * a per-style behind-drawing and BackgroundContainer hosting the content.
 */
package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import app.main.SwitchLambda
import ui.theme.LocalNavigationStyle

@Composable
fun NovaBottomNavigation(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val style = LocalNavigationStyle.current
    // Color is applied before the inset padding, so it also fills the system navigation bar area.
    val backgroundModifier = modifier
        .background(style.backgroundColor)
        .navigationBarsPadding()
    // Rebuilt only when style changes, not on every recomposition.
    val drawBehindBlock = remember(style) { SwitchLambda(style, 8) }
    val boxModifier = backgroundModifier
        .drawBehind { drawBehindBlock(this) }
    BackgroundContainer(
        modifier = boxModifier,
        background = style.background,
        content = NovaBottomNavigationContent(style, content),
    )
}
