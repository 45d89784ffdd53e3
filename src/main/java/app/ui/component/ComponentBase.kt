package app.ui.component

/** The base of the Java UI controllers. */
abstract class ComponentBase
