package app.repository

import app.config.ApkUpdateState
import app.config.AppInfo
import app.config.AppVersion
import app.config.UpdateType
import app.data.ServerJson
import app.home.LinkType
import app.speed.data.NetworkClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive

/** The app config the server gives at start-up: its lines in priority order, the preview CDN, its links. */
class AppConfigRepository(private val client: NetworkClient) {
    /**
     * Keys missing from the response take these defaults.
     */
    @Serializable
    data class Config(val lines: List<String> = emptyList(), val previewCdn: String? = null, val links: Map<String, String> = emptyMap())

    /**
     * Holds the last loaded config. Null until the first load.
     */
    private var config: Config? = null

    /**
     * Always fetches again and replaces the held config.
     */
    suspend fun load(): Config = ServerJson.decodeFromJsonElement<Config>(client.get("/api/config")).also { config = it }

    /** The config as last loaded, loading it if it hasn't been. */
    suspend fun get(): Config = config ?: load()
}

/** The server's remote config: switches and, for the colour sets a page asks for, theme.<name>.* values. */
class RemoteConfigRepository(private val client: NetworkClient) {
    /**
     * Empty until load, so every switch reads as its default.
     */
    private val values = MutableStateFlow(JsonObject(emptyMap()))

    suspend fun load(themes: List<String>) {
        // Themes are sent comma-joined: ["dark", "light"] becomes "dark,light". An empty list
        // sends "".
        values.value = client.get("/api/config", mapOf("themes" to themes.joinToString(",")))
    }

    /** The switch [key], [default] while the config lacks it. */
    fun getBoolean(key: String, default: Boolean): Flow<Boolean> =
        values.map { it[key]?.jsonPrimitive?.booleanOrNull ?: default }.distinctUntilChanged()

    /**
     * Same flow as getBoolean.
     */
    fun observe(key: String, default: Boolean): Flow<Boolean> = getBoolean(key, default)
}

/** Checks the server's latest app version against this build's and publishes a newer one as [updateState]. */
class AppVersionRepository(private val client: NetworkClient, private val info: AppInfo) {
    @Serializable
    private data class Latest(val version: String, val force: Boolean = false, val description: String = "", val apkUrls: List<String> = emptyList())

    private val state = MutableStateFlow<ApkUpdateState?>(null)
    /**
     * A read-only view. Only check and clear change it.
     */
    val updateState: StateFlow<ApkUpdateState?> = state

    /** A [silent] check publishes only a forced update; a [manual] one also clears a stale offer. */
    suspend fun check(manual: Boolean, silent: Boolean) {
        val latest = ServerJson.decodeFromJsonElement<Latest>(client.get("/api/version"))
        val type = if (latest.force) UpdateType.Force else UpdateType.Optional
        when {
            // Publishes only when the server's version is newer. A silent check also requires
            // force, so a silent check finding a newer optional version publishes nothing.
            AppVersion(latest.version) > info.version && (!silent || latest.force) ->
                state.value = ApkUpdateState(type, latest.version, latest.description, latest.apkUrls)
            // A manual check that publishes nothing clears the earlier offer. A non-manual one
            // leaves it.
            manual -> clear()
        }
    }

    fun clear() {
        state.value = null
    }
}

/** The web pages the app config links to (the update download page, ...). */
class LandingPageRepository(private val config: AppConfigRepository) {
    /**
     * Links are keyed by the enum constant's name, so renaming a LinkType breaks the lookup. Null
     * when the config has no such link.
     */
    suspend fun load(type: LinkType): String? = config.get().links[type.name]
}

/** Checks that the preview CDN the app config names answers; throws when it doesn't. */
class CdnHealthChecker(private val client: NetworkClient, private val config: AppConfigRepository) {
    suspend fun check() {
        // Throws IllegalStateException when the config names no preview CDN. Any failure of the
        // fetch propagates to the caller.
        client.bytes(checkNotNull(config.get().previewCdn) { "no preview CDN in the app config" })
    }
}
