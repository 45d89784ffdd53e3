package repository

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.paging.PagingSource
import config.AccountType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonObject

/**
 * The signed-in session kept in preferences (the server's token and the account it signs in), and
 * the short videos of the user's collections.
 */
class SessionRepository(private val store: PreferenceStore, private val users: Lazy<UserRepository>) {
    val token: Flow<String?> = store.observe(TOKEN)
    val accountId: Flow<String?> = store.observe(ACCOUNT_ID)

    /** True until the login notice was closed once. */
    val shouldShowNotice: Flow<Boolean> = store.observe(NOTICE_CLOSED, false).map { !it }

    /** Whether the login notice is still to show (false once the user closed it). */
    suspend fun set(show: Boolean) = store.set(NOTICE_CLOSED, !show)

    /**
     * Both values must be saved for the session to name its account.
     */
    suspend fun save(token: String, accountId: String) {
        store.set(TOKEN, token)
        store.set(ACCOUNT_ID, accountId)
    }

    suspend fun clear() {
        // Setting null removes each key.
        store.set(TOKEN, null)
        store.set(ACCOUNT_ID, null)
    }

    /**
     * users is Lazy because UserRepository itself takes this repository.
     */
    fun observe(type: AccountType): Flow<Int> = users.value.count("shorts", type.list)

    fun pagingSource(type: AccountType): PagingSource<Int, JsonObject> =
        users.value.collection("shorts", type.list) { it }.pagingSource()

    companion object {
        // The key names are the stored entries' names; renaming one drops the saved value.
        val TOKEN = stringPreferencesKey("session.token")
        val ACCOUNT_ID = stringPreferencesKey("session.account_id")
        val NOTICE_CLOSED = booleanPreferencesKey("session.notice_closed")
    }
}
