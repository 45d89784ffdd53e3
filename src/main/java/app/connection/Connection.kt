package app.connection

import app.network.NetworkCallbackHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The device's connection: [online] is true while a network is up. */
class ConnectionState(holder: NetworkCallbackHolder) {
    val online: Flow<Boolean> = holder.statusFlow()
}

/** The connection log a line screen shows: the last [MAX] entries, newest last. */
class Logger {
    val entries = MutableStateFlow<List<String>>(emptyList())

    fun log(message: String) {
        val time = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())
        entries.update { (it + "$time $message").takeLast(MAX) }
    }

    private companion object {
        const val MAX = 100
    }
}
