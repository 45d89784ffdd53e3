package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues

/** What a screen's content gets from its host: the padding the host's bars take. */
class ScreenContentScope(val contentPadding: PaddingValues = PaddingValues())
