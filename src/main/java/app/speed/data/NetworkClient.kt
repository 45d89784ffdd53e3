package app.speed.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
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
 * this machine. Requests carry the signed-in session's [token] when there is one.
 */
class NetworkClient(
    val baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL,
    private val token: suspend () -> String? = { null },
) {
    suspend fun get(path: String, query: Map<String, Any?> = emptyMap()): JsonObject = call("GET", path, query, null)

    suspend fun post(path: String, body: JsonObject): JsonObject = call("POST", path, emptyMap(), body)

    suspend fun delete(path: String, query: Map<String, Any?> = emptyMap()): JsonObject = call("DELETE", path, query, null)

    /** The bytes at [url], an address or a path on the server (an image, a file to keep). */
    suspend fun bytes(url: String): ByteArray = withContext(Dispatchers.IO) {
        val connection = open(resolve(url), "GET", null, null)
        try {
            if (connection.responseCode >= 400) throw ApiException(connection.responseCode, "HTTP ${connection.responseCode}")
            connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    /** The round trip of one request through [line] of the server, in milliseconds. */
    suspend fun ping(line: String = ""): Long {
        val start = System.nanoTime()
        get("/api/ping", mapOf("line" to line))
        return (System.nanoTime() - start) / 1_000_000
    }

    private suspend fun call(method: String, path: String, query: Map<String, Any?>, body: JsonObject?): JsonObject {
        val auth = token()
        val params = query.filterValues { it != null }.entries
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v.toString(), "UTF-8") }
        val url = resolve(path) + if (params.isEmpty()) "" else "?$params"
        return withContext(Dispatchers.IO) {
            val connection = open(url, method, auth, body?.toString())
            try {
                val code = connection.responseCode
                val text = (if (code < 400) connection.inputStream else connection.errorStream)
                    ?.use { it.readBytes().decodeToString() }.orEmpty()
                val json = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
                if (code >= 400) throw ApiException(code, json["error"]?.jsonPrimitive?.content ?: "HTTP $code")
                json
            } finally {
                connection.disconnect()
            }
        }
    }

    private fun resolve(path: String) = if (path.startsWith("http")) path else baseUrl.trimEnd('/') + path

    private fun open(url: String, method: String, auth: String?, body: String?) =
        (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            connectTimeout = 5_000
            readTimeout = 15_000
            if (auth != null) setRequestProperty("Authorization", "Bearer $auth")
            if (body != null) {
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

/** The server refused a request with HTTP [code]; the message is the server's. */
class ApiException(val code: Int, message: String) : IOException(message)
