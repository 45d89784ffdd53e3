package repository

import androidx.paging.PagingSource
import app.speed.data.NetworkClient
import config.AccountType
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonObject

/** Signs a new account up on the server (and in); lists the novels of the user's collections. */
class RegisterRepository(private val client: NetworkClient, private val users: UserRepository) {

    /** Fails with the server's message when the account is taken or too short. */
    suspend fun register(account: String, password: String): Result<Unit> = try {
        // signIn keeps the new account's token, so a successful sign-up is also signed in.
        users.signIn(client.post("/api/register", users.credentials(account, password)))
        Result.success(Unit)
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than turned into a failed Result.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * The novels of the user's [type] list, as raw JSON items.
     */
    fun pagingSource(type: AccountType): PagingSource<Int, JsonObject> =
        users.collection("novels", type.list) { it }.pagingSource()
}
