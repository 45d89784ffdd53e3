package app.events

/** Takes a screen's events (a navigation, a failed image) to the code that acts on them. */
interface EventHandler : (Any?) -> Unit
