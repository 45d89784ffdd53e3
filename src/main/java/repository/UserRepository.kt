package repository

import androidx.paging.PagingSource
import app.comic.domain.HistoryRepository
import app.data.DataSource
import app.data.ServerJson
import app.error.ServerError
import app.speed.data.NetworkClient
import config.AccountType
import data.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import java.util.UUID

/**
 * The user's account on the server (sign in and out, the profile) and the user's collections: the
 * server's "favorite" and "like" lists and the device's "history", of videos, comics, novels or short
 * videos.
 */
class UserRepository(
    private val client: NetworkClient,
    val session: SessionRepository,
    private val history: HistoryRepository,
) {
    suspend fun login(account: String, password: String): UserProfile =
        signIn(client.post("/api/login", credentials(account, password)))

    /**
     * Only the local session is cleared; the server is not called.
     */
    suspend fun logout() = session.clear()

    /** Signs in the account whose ID card carries [code] (a scanned QR code); fails when none does. */
    suspend fun signInWithIdCard(code: String): UserProfile =
        signIn(client.post("/api/login-by-card", buildJsonObject { put("code", code) }))

    /**
     * Signs in with the session kept from an earlier run, or, when there is none or the server no longer
     * knows it, as a new guest account.
     */
    suspend fun signIn(): UserProfile {
        // A kept token is checked with the server; a ServerError drops the session and falls back
        // to a guest, while other failures are thrown.
        if (session.token.first() != null) {
            try {
                return getProfile()
            } catch (e: ServerError) {
                session.clear()
            }
        }
        // For example guest-1a2b3c4d: 8 characters of a random UUID, with another whole random
        // UUID as the password, not stored here.
        val guest = "guest-" + UUID.randomUUID().toString().take(8)
        return signIn(client.post("/api/register", credentials(guest, UUID.randomUUID().toString())))
    }

    suspend fun getProfile(): UserProfile = ServerJson.decodeFromJsonElement(client.get("/api/me"))

    /** A function giving the signed-in account's id, read each time it runs; empty when nobody is signed in. */
    fun getAccountId(): suspend () -> String = { session.accountId.first().orEmpty() }

    /** The [kind] items of the user's [list] ("favorite", "like" or "history"), each decoded by [decode]. */
    fun <T : Any> collection(kind: String, list: String, decode: (JsonObject) -> T): DataSource<T> =
        if (list == AccountType.History.list) history.source(kind, decode)
        else DataSource(client, "/api/bookmarks", decode, mapOf("kind" to kind, "list" to list))

    /**
     * Each item is decoded as T by its fields.
     */
    inline fun <reified T : Any> collection(kind: String, list: String): DataSource<T> =
        collection(kind, list) { ServerJson.decodeFromJsonElement<T>(it) }

    /** How many [kind] items the user's [list] holds. */
    fun count(kind: String, list: String): Flow<Int> = flow { emit(collection(kind, list) { it }.load(0, 1).total) }

    suspend fun addTo(list: String, kind: String, id: String) {
        client.post("/api/bookmarks", buildJsonObject { put("kind", kind); put("id", id); put("list", list) })
    }

    suspend fun removeFrom(list: String, kind: String, id: String) {
        client.delete("/api/bookmarks", mapOf("kind" to kind, "id" to id, "list" to list))
    }

    /**
     * Asks for one item filtered by id; a total above zero means it is in the list.
     */
    suspend fun contains(list: String, kind: String, id: String): Boolean =
        collection(kind, list) { it }.load(0, 1, mapOf("id" to id)).total > 0

    /**
     * Counts videos; SessionRepository counts short videos the same way.
     */
    fun observe(type: AccountType): Flow<Int> = count("videos", type.list)

    fun pagingSource(type: AccountType): PagingSource<Int, JsonObject> =
        collection("videos", type.list) { it }.pagingSource()

    /** Keeps the session the server's answer to a sign-in or sign-up carries. */
    internal suspend fun signIn(answer: JsonObject): UserProfile {
        val profile = ServerJson.decodeFromJsonElement<UserProfile>(answer)
        // checkNotNull throws IllegalStateException when the answer carries no token, before
        // anything is saved.
        session.save(checkNotNull(profile.token), profile.uid)
        return profile
    }

    internal fun credentials(account: String, password: String) =
        buildJsonObject { put("account", account); put("password", password) }
}
