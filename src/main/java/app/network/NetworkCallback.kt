package app.network

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Tells [onChange] whether the device has a network: true when one comes, false when it is lost. */
class NetworkCallback(private val onChange: (Boolean) -> Unit) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = onChange(true)

    override fun onLost(network: Network) = onChange(false)
}

/** The system's connectivity manager, and the device's connection as a flow. */
class NetworkCallbackHolder(val connectivityManager: ConnectivityManager) {

    /** Whether the device is connected: now, then at each change, while collected. */
    fun statusFlow(): Flow<Boolean> = callbackFlow {
        val callback = NetworkCallback { trySend(it) }
        @Suppress("DEPRECATION")
        trySend(connectivityManager.activeNetworkInfo?.isConnected == true)
        // The system may report an already present network right away. distinctUntilChanged drops
        // the repeated true.
        connectivityManager.registerDefaultNetworkCallback(callback)
        // The callback is unregistered as soon as collection stops.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
