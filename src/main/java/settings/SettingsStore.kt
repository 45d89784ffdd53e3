package settings

import app.data.ServerJson
import app.speed.data.NetworkClient
import data.SiteInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.decodeFromJsonElement
import java.util.concurrent.atomic.AtomicBoolean

/** The site info the server gives (official domain, contact, notice), kept as state. */
class SettingsStore(private val client: NetworkClient) {
    /**
     * An empty domain counts as not yet loaded.
     */
    private val siteInfo = MutableStateFlow(SiteInfo())
    /**
     * Lets only one fetch run at a time.
     */
    private val loading = AtomicBoolean()
    /**
     * The store's own IO scope is never cancelled here, so a fetch outlives its caller.
     * SupervisorJob keeps one failed child from cancelling the rest.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The site info as state: empty until the server has answered, asked again while it is. */
    fun siteInfo(): StateFlow<SiteInfo> {
        // Fetches only while the domain is still empty and no fetch is running; callers meanwhile
        // get the current value.
        if (siteInfo.value.domain.isEmpty() && loading.compareAndSet(false, true)) {
            scope.launch {
                // A failed fetch is dropped. Loading is cleared either way, so the next call asks
                // again.
                runCatching { fetch() }
                loading.set(false)
            }
        }
        return siteInfo
    }

    /**
     * Updates the state on success; a failure is thrown to the caller and the state is left as it
     * was.
     */
    suspend fun fetch(): SiteInfo =
        ServerJson.decodeFromJsonElement<SiteInfo>(client.get("/api/site")).also { siteInfo.value = it }
}
