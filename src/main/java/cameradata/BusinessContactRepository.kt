package cameradata

import app.data.DataSource
import app.speed.data.NetworkClient
import kotlinx.serialization.json.jsonPrimitive

/** The business-cooperation contacts the server lists. */
class BusinessContactRepository(private val client: NetworkClient) {

    /** Each channel as "title contact" (e.g. "廣告合作 https://nova.example/chat/nova_ads"). */
    suspend fun getContacts(): List<String> =
        DataSource(client, "/api/business", { o -> o.getValue("title").jsonPrimitive.content + " " + o.getValue("contact").jsonPrimitive.content })
            .load(0, 100).items
}
