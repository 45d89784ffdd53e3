package app.ui.style

import app.ui.component.Background

/** A top app bar's look: its background (none when null). */
data class TopAppBarStyle(val background: Background? = null)
