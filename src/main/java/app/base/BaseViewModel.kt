package app.base

/** The app's view model base under the name the comic reader uses. */
typealias BaseViewModel = app.ui.component.BaseViewModel
