package cms

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.Advertisement
import app.auth.IntentUtils
import app.content.ContentDetails
import app.home.SectionActions
import app.model.SectionItem
import app.section.SectionData
import app.section.SectionResult
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import repository.CmsRepository

/** The feed of one CMS head tab, with its advertisements, from the server. */
class CmsViewModel(private val repository: CmsRepository, private val context: Context) : ViewModel(), SectionActions {
    val feed = MutableStateFlow(SectionData())
    val bannerAds = MutableStateFlow<List<Advertisement>>(emptyList())
    val inSectionAds = MutableStateFlow<List<Advertisement>>(emptyList())

    /** The end advertisement of each section, by the section's index. */
    val sectionEndAds = MutableStateFlow<List<Advertisement>>(emptyList())
    val refreshing = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)
    private var tabId: String? = null
    private val sectionPages = mutableMapOf<String, Int>()

    /** Loads the feed of [tab] the first time it is asked for. */
    fun open(tab: String) {
        // Only the first tab is kept, and later calls are ignored. Each head tab therefore needs
        // its own view model.
        if (tabId == null) {
            tabId = tab
            refresh()
        }
    }

    /** Reloads the feed and its advertisements. */
    fun refresh() {
        // Does nothing until open has set a tab.
        val tab = tabId ?: return
        viewModelScope.launch {
            refreshing.value = true
            runCatching {
                // The three advertisement lists load in parallel with the feed. If an
                // advertisement request fails after the feed arrived, the new feed stays and error
                // is set.
                val banner = async { repository.getAdvertisements("cms-banner") }
                val inSection = async { repository.getAdvertisements("cms-in-section") }
                val sectionEnd = async { repository.getAdvertisements("cms-section-end") }
                feed.value = repository.feed(tab)
                // Paging restarts with the new feed.
                sectionPages.clear()
                bannerAds.value = banner.await()
                inSectionAds.value = inSection.await()
                sectionEndAds.value = sectionEnd.await()
                error.value = null
            }.onFailure { error.value = it.message ?: it.toString() }
            // Reset after success and failure alike.
            refreshing.value = false
        }
    }

    override fun refreshSection(section: SectionResult, details: ContentDetails) {
        viewModelScope.launch {
            // This is a per-section page counter: the first refresh asks for page 1, the next for
            // page 2. The page is stored only on success, so a failed request asks for the same
            // page again.
            val page = (sectionPages[section.id] ?: 0) + 1
            runCatching { repository.refreshSection(section.id, page) }.onSuccess { next ->
                sectionPages[section.id] = page
                val data = feed.value
                // Only the section with the matching id is replaced, and the order is kept.
                feed.value = data.copy(sectionResults = data.sectionResults.map { if (it.id == section.id) next else it })
            }.onFailure { error.value = it.message ?: it.toString() }
        }
    }

    override fun openLink(icon: SectionItem) = IntentUtils.openUrl(context, icon.value)

    /** The server address the feed's relative image paths resolve against. */
    fun requestUrlFlow(): Flow<String?> = flowOf(repository.baseUrl)
}

/** Reads a pager's position for a snapshotFlow: kind 2 the current page, otherwise the settled page. */
class PagerStateLambda(private val state: PagerState, private val kind: Int) : () -> Int {
    /**
     * Kind 2 reads the current page. Every other kind reads the settled page.
     */
    override fun invoke() = if (kind == 2) state.currentPage else state.settledPage
}
