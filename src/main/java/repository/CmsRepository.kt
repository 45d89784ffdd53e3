package repository

import app.ads.Advertisement
import app.data.ServerJson
import app.repository.AdsRepository
import app.section.SectionData
import app.section.SectionResult
import app.speed.data.NetworkClient
import ca.NavItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray

/** The server's CMS: the bottom tabs, each head tab's feed, more of a section, and its advertisements. */
class CmsRepository(private val client: NetworkClient, private val ads: AdsRepository) {
    /**
     * One buffered slot lets emit return without waiting on a slow collector; with no collector
     * the signal is dropped.
     */
    private val reloads = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private var last: List<NavItem>? = null

    /** Emits when the open CMS pages should load again. */
    val refreshes: SharedFlow<Unit> = reloads

    /** The server's address (the line in use), which the feed's images and the novel pager use. */
    val baseUrl: String get() = client.source.value

    /** The bottom tabs. */
    suspend fun fetchAll(): List<NavItem> =
        client.get("/api/nav").getValue("items").jsonArray.map { ServerJson.decodeFromJsonElement<NavItem>(it) }.also { last = it }

    suspend fun fetch(): List<NavItem> = fetchAll()

    suspend fun refresh() {
        reloads.emit(Unit)
    }

    /** Fetches the tabs again; the pages reload only when they changed. */
    suspend fun poll() {
        // Compares the tabs kept from the last fetch with the new ones by list equality; the first
        // poll, with nothing kept, always refreshes.
        val before = last
        if (fetchAll() != before) refresh()
    }

    /** The icons and sections of the head tab [tabId]. */
    suspend fun feed(tabId: String): SectionData = ServerJson.decodeFromJsonElement(client.get("/api/feeds/$tabId"))

    /** The section [sectionId] with its [page]-th batch of items (the batches wrap round its list). */
    suspend fun refreshSection(sectionId: String, page: Int): SectionResult =
        ServerJson.decodeFromJsonElement(client.get("/api/sections/$sectionId", mapOf("page" to page)))

    /**
     * Advertisements are taken from AdsRepository.
     */
    suspend fun getAdvertisements(position: String): List<Advertisement> = ads.getAdvertisements(position)
}
