package app.domain

import app.model.RefreshSource
import app.model.RefreshState

/** The refresh the app starts itself: shown with the loading overlay. */
fun defaultRefreshState() = RefreshState(RefreshSource.Dialog, 0)
