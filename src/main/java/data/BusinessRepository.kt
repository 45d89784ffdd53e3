package data

import app.speed.data.NetworkClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

/** The server's business-cooperation channels. */
class BusinessRepository(private val client: NetworkClient) {

    /** How many channels there are, as the server counts them. */
    fun getCoopCount(): Flow<Int> = flow {
        // Asks for one item per page because only the response's "total" is read; getValue throws
        // if it is missing.
        emit(client.get("/api/business", mapOf("size" to 1)).getValue("total").jsonPrimitive.int)
    }
}
