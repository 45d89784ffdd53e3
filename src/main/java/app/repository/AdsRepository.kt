/*
 * Fetches advertisements and announcements from the server. AdsRepository keeps a per-category
 * cache as a StateFlow, which refresh fills and ads() reads. AnnouncementRepository replaces its
 * list on each sync.
 */
package app.repository

import app.ads.Advertisement
import app.config.AnnouncementData
import app.data.DataSource
import app.home.AdCategory
import app.speed.data.NetworkClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonPrimitive

/** The server's advertisements by position, and the ones last fetched for each category the ad slots show. */
class AdsRepository(private val client: NetworkClient) {
    /**
     * Empty at first, so ads() emits an empty list for a category until its first refresh
     * succeeds.
     */
    private val cache = MutableStateFlow<Map<AdCategory, List<Advertisement>>>(emptyMap())

    /** The advertisements of [position] ("splash", "popup", "cms-banner", "personal", ...), heaviest first. */
    suspend fun getAdvertisements(position: String): List<Advertisement> =
        DataSource<Advertisement>(client, "/api/ads", mapOf("position" to position, "sort" to "weight")).load(0, 100).items

    suspend fun refresh(category: AdCategory) {
        val ads = getAdvertisements(position(category))
        // Replaces only this category's entry, leaving the others. A failed fetch throws before
        // this line, so the cache keeps its old value.
        cache.value = cache.value + (category to ads)
    }

    /**
     * Emits again on every cache change, even one for another category.
     */
    fun ads(category: AdCategory): Flow<List<Advertisement>> = cache.map { it[category].orEmpty() }

    suspend fun splashAd(): Advertisement? = getAdvertisements("splash").firstOrNull()

    /**
     * The when is exhaustive over AdCategory, so a new category must be given a position here.
     */
    private fun position(category: AdCategory) = when (category) {
        AdCategory.Channel -> "cms-banner"
        AdCategory.Section -> "cms-section-end"
        AdCategory.InSection -> "cms-in-section"
        AdCategory.ShortVideo -> "short-video"
        AdCategory.Popup -> "popup"
    }
}

/** The server's announcements, kept in [cache] for the start-up to show. */
class AnnouncementRepository(private val client: NetworkClient) {
    class Cache {
        val announcements = MutableStateFlow<List<AnnouncementData>?>(null)
    }

    /**
     * Holds null until the first sync, which tells the start-up that nothing has loaded yet.
     */
    val cache = Cache()

    suspend fun sync() {
        cache.announcements.value = DataSource(client, "/api/announcements", { o ->
            fun text(key: String) = (o[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
            AnnouncementData(text("title").orEmpty(), text("body"), text("buttonText"), text("actionUrl"), text("detailUrl"))
        }).load(0, 100).items
    }
}
