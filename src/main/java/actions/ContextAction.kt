package actions

/** The graph's click callbacks: the app's Context-holding callback, by kind. */
typealias ContextAction = ui.video.ContextResultHolder
