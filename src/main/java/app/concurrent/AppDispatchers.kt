package app.concurrent

/** The app's dispatchers under the name the video screens use. */
typealias AppDispatchers = app.coroutines.AppDispatchers
