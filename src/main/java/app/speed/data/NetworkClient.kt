package app.speed.data

import app.error.ServerError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The app's client for its own server: JSON over HTTP. The server's address is a setting, the system
 * property [BASE_URL_PROPERTY] (runs and tests point it at the stand-in), else [DEFAULT_BASE_URL] on
 * this machine; [use] moves the client to another line of the server. Requests carry the signed-in
 * session's [token] when there is one; an error the server answers with is thrown as a [ServerError].
 */
class NetworkClient(
    val baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL,
    private val token: suspend () -> String? = { null },
) {
    // Starts at baseUrl; only use moves it.
    private val line = MutableStateFlow(baseUrl)

    /** The server line (base address) requests go to now. */
    val source: StateFlow<String> = line

    fun use(line: String) {
        this.line.value = line
    }

    suspend fun get(path: String, query: Map<String, Any?> = emptyMap()): JsonObject = call("GET", path, query, null)

    suspend fun post(path: String, body: JsonObject): JsonObject = call("POST", path, emptyMap(), body)

    suspend fun delete(path: String, query: Map<String, Any?> = emptyMap()): JsonObject = call("DELETE", path, query, null)

    /** The bytes at [url], an address or a path on the server (an image, a file to keep). */
    suspend fun bytes(url: String): ByteArray = withContext(Dispatchers.IO) {
        val connection = open(resolve(url), "GET", null, null)
        try {
            if (connection.responseCode >= 400) throw IOException("HTTP ${connection.responseCode} for $url")
            connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    /** The round trip of one request to the server [line], in milliseconds; throws when it fails. */
    suspend fun ping(line: String): Long {
        // The time includes fetching the token and parsing the answer. A line starting with "http"
        // is kept as is by resolve, so the ping goes to that line, not the one in use.
        val start = System.nanoTime()
        get(line.trimEnd('/') + "/api/ping")
        // Whole milliseconds, truncated: 1_999_999 ns gives 1.
        return (System.nanoTime() - start) / 1_000_000
    }

    private suspend fun call(method: String, path: String, query: Map<String, Any?>, body: JsonObject?): JsonObject {
        val auth = token()
        // Null values are dropped and only values are URL-encoded (a space becomes "+"), e.g. q="a
        // b", p=null gives "q=a+b".
        val params = query.filterValues { it != null }.entries
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v.toString(), "UTF-8") }
        // No "?" is added when no parameter is left.
        val url = resolve(path) + if (params.isEmpty()) "" else "?$params"
        return withContext(Dispatchers.IO) {
            val connection = open(url, method, auth, body?.toString())
            try {
                val code = connection.responseCode
                // The error stream can be null. The text is then empty and the status alone makes
                // the error.
                val text = (if (code < 400) connection.inputStream else connection.errorStream)
                    ?.use { it.readBytes().decodeToString() }.orEmpty()
                // An error answer need not be JSON (a gateway's page): its status then tells the error.
                if (code >= 400) throw serverError(code, runCatching { Json.parseToJsonElement(text).jsonObject["error"] }.getOrNull())
                // A blank body gives an empty object; JSON that isn't an object throws.
                if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
            } finally {
                connection.disconnect()
            }
        }
    }

    private fun serverError(code: Int, error: JsonElement?): ServerError {
        val detail = error as? JsonObject
        // The first letter is raised to match the Kind names, e.g. "network" gives "Network". An
        // unknown or missing kind falls back to Prompt.
        val kind = detail?.get("kind")?.jsonPrimitive?.content?.replaceFirstChar { it.uppercase() }
        // Without a message the status stands in, e.g. "HTTP 503".
        val message = detail?.get("message")?.jsonPrimitive?.content ?: "HTTP $code"
        return ServerError(ServerError.Kind.entries.firstOrNull { it.name == kind } ?: ServerError.Kind.Prompt, message)
    }

    private fun resolve(path: String) = if (path.startsWith("http")) path else line.value.trimEnd('/') + path

    private fun open(url: String, method: String, auth: String?, body: String?) =
        (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            // Milliseconds: 5 s to connect, 15 s between reads.
            connectTimeout = 5_000
            readTimeout = 15_000
            if (auth != null) setRequestProperty("Authorization", "Bearer $auth")
            if (body != null) {
                // The body is written here, before the caller reads responseCode. Without doOutput
                // the output stream can't be opened.
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
                outputStream.use { it.write(body.encodeToByteArray()) }
            }
        }

    companion object {
        const val BASE_URL_PROPERTY = "nova.server"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8910"
    }
}
