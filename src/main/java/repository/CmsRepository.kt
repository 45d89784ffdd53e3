package repository

import kotlinx.serialization.json.decodeFromJsonElement
import app.ads.Advertisement
import app.data.DataSource
import app.data.ServerJson
import app.section.SectionData
import app.section.SectionResult
import app.speed.data.NetworkClient
import ca.NavItem
import kotlinx.serialization.json.jsonArray

/** The server's CMS: the bottom tabs, each head tab's feed, more of a section, and the advertisements. */
class CmsRepository(private val client: NetworkClient) {

    /** The server's address, which the feed's images and the novel pager use. */
    val baseUrl: String get() = client.baseUrl

    /** The bottom tabs. */
    suspend fun fetchAll(): List<NavItem> =
        client.get("/api/nav").getValue("items").jsonArray.map { ServerJson.decodeFromJsonElement(it) }

    suspend fun fetch(): List<NavItem> = fetchAll()

    /** The icons and sections of the head tab [tabId]. */
    suspend fun feed(tabId: String): SectionData = ServerJson.decodeFromJsonElement(client.get("/api/feeds/$tabId"))

    /** The section [sectionId] with its [page]-th batch of items (the batches wrap round its list). */
    suspend fun refreshSection(sectionId: String, page: Int): SectionResult =
        ServerJson.decodeFromJsonElement(client.get("/api/sections/$sectionId", mapOf("page" to page)))

    /** The advertisements of [position] ("cms-banner", "personal", "splash", ...), heaviest first. */
    suspend fun getAdvertisements(position: String): List<Advertisement> =
        DataSource<Advertisement>(client, "/api/ads", mapOf("position" to position, "sort" to "weight")).load(0, 100).items
}
