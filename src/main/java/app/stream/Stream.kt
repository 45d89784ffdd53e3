package app.stream

import kotlinx.coroutines.channels.SendChannel

/** A stream of values, closed by SwitchLambda kind 26. */
typealias Stream = SendChannel<*>
