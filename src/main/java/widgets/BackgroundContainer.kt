package widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.ui.component.Background

/** [app.ui.component.BackgroundContainer] under the names the top bar background calls. */
@Composable
fun BackgroundContainer(value: Background?, initialize: @Composable BoxScope.() -> Unit) =
    app.ui.component.BackgroundContainer(background = value, content = initialize)
