/*
 * Draws one CMS page: the page's head composable on top, then a horizontal pager whose pages each
 * show the section feed of one head tab. CmsScreenBody is itself the composable function object;
 * its invoke hands the Composer to Content. Each pager page runs CmsFeed, which gets its own
 * CmsViewModel, asks it once to load its tab, and turns the view model's flows into a
 * pull-to-refresh list. Refreshing reloads the feed and its advertisements; a failure shows a
 * message only while there are no sections.
 */
package cmsscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.compose
import app.content.ContentDetails
import app.navigation.screens.ScreenLambda
import app.ui.compose.Action
import app.ui.compose.SectionListContent
import ca.CmsNavItem
import cms.CmsViewModel
import navigator.ChapterController
import org.koin.androidx.compose.koinViewModel
import services.AppServices
import ui.theme.LocalTypography
import ui.theme.ThemeData
import ui.video.ContextResultHolder

/**
 * A CMS page: its [head] (header bar and head tabs) over a pager with the section feed of each
 * head tab. [onVideo] opens a video, [onVideoList] a video list.
 */
class CmsScreenBody(
    private val services: AppServices,
    private val pagerState: PagerState,
    private val pageIndex: Int,
    private val page: CmsNavItem,
    private val padding: androidx.compose.foundation.layout.PaddingValues,
    private val onVideo: ContextResultHolder,
    private val onVideoList: ContextResultHolder,
    private val head: ComposableLambda,
) : (Any?, Any?) -> Any? {
    /**
     * The changed bits are never read; Content is composed directly on the passed Composer.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as Composer).compose { Content() }
        return Unit
    }

    @Composable
    private fun Content() {
        // The padding passed in is applied to the whole column, so the head and the pager both sit
        // inside it.
        Column(Modifier.fillMaxSize().padding(padding)) {
            head(page, currentComposer, 0)
            // weight(1f) gives the pager all the height the head leaves over.
            HorizontalPager(pagerState, Modifier.weight(1f)) { index ->
                val tabId = page.tabs.getOrNull(index)?.id ?: page.id
                // A page index with no tab falls back to the page's own id as the tab id. The key
                // holds both, so page 2 with tab "hot" gets "cms-2-hot", and each head tab gets a
                // separate view model that keeps its own feed when paged away from.
                CmsFeed(ContentDetails(page.id, tabId), "cms-$pageIndex-$tabId", services.navigator, onVideo, onVideoList)
            }
        }
    }
}

/** The section feed of one head tab in the theme's text style, pulled down to refresh. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CmsFeed(
    details: ContentDetails,
    key: String,
    navigator: ChapterController,
    onVideo: ContextResultHolder,
    onVideoList: ContextResultHolder,
) {
    val viewModel = koinViewModel<CmsViewModel>(key = key)
    // open only loads on its first call, so running this again for the same view model does not
    // reload the feed.
    LaunchedEffect(viewModel) { viewModel.open(details.tabId) }
    val feed by viewModel.feed.collectAsState()
    val bannerAds by viewModel.bannerAds.collectAsState()
    val inSectionAds by viewModel.inSectionAds.collectAsState()
    // Unlike the flows around it, this passes the State object itself, not its current value.
    val sectionEndAds = viewModel.sectionEndAds.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val error by viewModel.error.collectAsState()
    // A pull calls refresh, which sets refreshing to true and back to false when the load ends,
    // driving the indicator.
    val pullState = rememberPullRefreshState(refreshing, viewModel::refresh)
    val content = SectionListContent(
        true, bannerAds, feed.iconUis.isNotEmpty(), feed, viewModel, Action(navigator, 2), onVideoList,
        { navigator.navigate("/actor-list") }, { navigator.navigate("/producer-list") }, Action(navigator, 3),
        ThemeData(Modifier.padding(bottom = 16.dp), Modifier.padding(bottom = 8.dp)), sectionEndAds, inSectionAds,
        onVideo, Action(navigator, 4), navigator, details, ScreenLambda(navigator, 0),
    )
    Box(Modifier.fillMaxSize().pullRefresh(pullState)) {
        ProvideTextStyle(LocalTypography.current.body1) { LazyColumn(Modifier.fillMaxSize(), content = content) }
        // The message shows only when loading failed and no sections are present, so a failed
        // refresh leaves an already loaded feed on screen.
        if (error != null && feed.sectionResults.isEmpty()) {
            Text("載入失敗，下拉重試：$error", Modifier.align(Alignment.Center).padding(24.dp))
        }
        // Drawn after the list, so the indicator sits on top of it.
        PullRefreshIndicator(refreshing, pullState, Modifier.align(Alignment.TopCenter))
    }
}
