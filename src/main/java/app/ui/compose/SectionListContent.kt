/*
 * Fills a LazyListScope with a feed of sections, in this order: an optional top advertisement
 * banner, an optional icons banner, then for each entry of sections.sectionResults a header, a
 * body, an optional footer bar and an optional closing advertisement. The body is chosen by the
 * section's content kind (rows, comics, novels or empty) and by the ordinal of its ui value. Long
 * row sections get advertisements from one shared pool, and the pool is cycled by group or row
 * index. Each list item is added in the order it is emitted, so the order of calls inside invoke
 * is the order on screen. All inputs come from constructor fields that invoke only reads.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ads.Advertisement
import navigator.ChapterController
import app.collections.ItemList
import app.content.ContentDetails
import app.home.SectionActions
import app.layout.ItemOrientation
import app.model.IconUiTemplate
import app.model.ItemKind
import app.model.SectionRowsUi
import app.navigation.screens.ScreenLambda
import app.section.SectionComicsKind
import app.section.SectionData
import app.section.SectionEmptyKind
import app.section.SectionKind
import app.section.SectionNovelsKind
import app.section.SectionRowsKind
import app.ui.common.SectionNav
import app.util.ListFactory
import app.video.ComicItem
import ui.theme.ThemeData
import ui.video.ContextResultHolder

/**
 * Holds every input for one build of the list and implements (LazyListScope) -> Unit, so calling
 * it adds items to the scope it is given. sectionEndAds is a State whose value is read as a list
 * indexed by section position. sectionAdvertisements is the pool that is cycled inside long row
 * sections.
 */
class SectionListContent(
    private val showAdvertisements: Boolean,
    private val advertisements: ItemList<*>,
    private val showIcons: Boolean,
    private val sections: SectionData,
    private val actions: SectionActions,
    private val navigateGamePlay: Action,
    private val navigateVideoList: ContextResultHolder,
    private val navigateActorList: () -> Unit,
    private val navigateProducerList: () -> Unit,
    private val navigateNav: Action,
    private val themeData: ThemeData,
    private val sectionEndAds: State<*>,
    private val sectionAdvertisements: List<*>,
    private val navigateVideo: ContextResultHolder,
    private val navigatePlayShortVideos: Action,
    private val navigator: ChapterController,
    private val contentDetails: ContentDetails,
    private val openVideoList: ScreenLambda,
) : (LazyListScope) -> Unit {
    /**
     * Runs once per call and adds all items directly to scope. Nothing is kept between calls, so
     * each call builds the full list again from the current field values.
     */
    override fun invoke(
        scope: LazyListScope,
    ) {
        // This single zero value sets both the banner padding and its corner radius, so the top
        // banner has no inset and square corners.
        val padding: Dp = 0.dp
        val paddingValues: PaddingValues = PaddingValues(padding)
        val shape: RoundedCornerShape = RoundedCornerShape(padding)
        val ads: ItemList<*> = advertisements
        // The banner needs both the flag and a non-empty list. An empty list adds no item even
        // when showAdvertisements is true.
        if (showAdvertisements) {
            if (ads.isNotEmpty()) {
                scope.item {
                    AdvertisementsBanner(ads, paddingValues, shape)
                }
            }
        }
        // Local copies are read once here and captured by the item lambdas and helper objects
        // below.
        val navigateList: ContextResultHolder = navigateVideoList
        val sectionActions: SectionActions = actions
        val iconsShown: Boolean = showIcons
        val data: SectionData = sections
        // The icons banner decides whether the first section counts as first: when this banner is
        // shown, no section header gets isFirst.
        if (iconsShown) {
            val iconUis: ItemList<*> =
                ListFactory.toItemList(data.iconUis.filter { it.kind != ItemKind.Unknown })
            val iconActions: IconActions = IconActions(sectionActions, 0)
            val padding1: Dp = 16.dp
            // Only vertical padding of 16 dp is set; the horizontal padding stays zero.
            val values: PaddingValues = PaddingValues(top = padding1, bottom = padding1)
            val template: IconUiTemplate = data.iconUiTemplate
            val gamePlay: Action = navigateGamePlay
            val actorList: () -> Unit = navigateActorList
            val producerList: () -> Unit = navigateProducerList
            val nav: Action = navigateNav
            scope.item {
                IconsBanner(
                    values,
                    template,
                    iconUis,
                    sectionActions,
                    iconActions,
                    navigateList,
                    actorList,
                    producerList,
                    nav,
                    gamePlay,
                )
            }
        }
        // Each section adds a header, then a body, then possibly a footer bar and an end
        // advertisement. Every per-section value is built inside this loop, and the loop index is
        // used for both isFirst and the end-ad lookup.
        data.sectionResults.forEachIndexed { index, section ->
            var isFirst: Boolean
            // isFirst is true only for index 0, and only when the icons banner is not shown. For
            // example, with iconsShown true and three sections, all three get false. The value is
            // passed to SectionHeader and SectionFooter.
            if (index == 0) {
                if (!iconsShown) isFirst = true
                else {
                    isFirst = false
                }
            } else {
                isFirst = false
            }
            // getOrNull gives null when the list has fewer entries than there are sections. For
            // example, with two end ads and four sections, only sections 0 and 1 can get one.
            val sectionEndAd: Advertisement? =
                (sectionEndAds.value as List<*>).getOrNull(index) as Advertisement?
            val modifier: Modifier = Modifier
            // The same advertisement pool is rebuilt for every section, so each section cycles
            // from index 0 again.
            val inSectionAds: ItemList<*> = ListFactory.toItemList(sectionAdvertisements)
            // These two handlers wrap the same navigator and differ only in the second argument.
            // The first is passed to every comics layout and the second to every novels layout.
            val onComicClick: Action = Action(navigator, 0)
            val onNovelClick: Action = Action(navigator, 1)
            // sectionAction is used only by the empty-section footer. sectionNav is used only by
            // the bottom bar. sectionTrack is shared by the header and the bottom bar.
            val sectionAction: SectionAction = SectionAction(section, navigator)
            val sectionNav: SectionNav = SectionNav(sectionActions, contentDetails, section, 2)
            val sectionTrack: SectionTrack = SectionTrack(section, navigateList, openVideoList, navigator, 0)
            val theme: ThemeData = themeData
            val navVideo: ContextResultHolder = navigateVideo
            val navShorts: Action = navigatePlayShortVideos
            // The header uses content type 0, and the large comic item below uses 1. Items added
            // without a contentType fall back to the scope's default.
            scope.item(contentType = 0) {
                SectionHeader(section, isFirst, theme, sectionTrack)
            }
            // modifier1 is derived from the base Modifier, the theme and the section, and it is
            // passed to every body layout of this section.
            val modifier1: Modifier = SectionRows.sectionModifier(modifier, theme, section)
            val content: SectionKind = section.content
            // endModifier styles the footer bar and any advertisement that closes a section's last
            // group. itemModifier styles advertisements that are followed by more rows.
            val endModifier: Modifier = theme.sectionEndModifier
            val ui: SectionRowsUi = section.ui
            // The content kind selects which when block runs, and ui.ordinal selects the branch
            // inside it. Rows use branches 0 to 22, comics 23 to 29 and novels 30 to 36. An
            // ordinal with no branch in the matching block hits else and adds no body, but the
            // header, footer bar and end ad are still added.
            if (content is SectionRowsKind) {
                val items: ItemList<*> = content.videos
                // Ads go inside a section only when it has more than 10 items and the pool is not
                // empty. For example, 10 items give no ads, while 11 items with one pooled ad do.
                val withAds = items.size > 10 && !inSectionAds.isEmpty()
                val ordinal: Int = ui.ordinal
                val itemModifier: Modifier = theme.itemModifier
                when (ordinal) {
                    0 -> {
                        // Layout 0 pairs items into two-column rows. When ads are enabled, four
                        // rows form a group of eight items, and an advertisement follows each full
                        // group.
                        val rows: List<List<Any?>> = items.chunked(2)
                        if (withAds) {
                            val groups: List<List<List<Any?>>> = rows.chunked(4)
                            // Example: 20 items give 10 rows, grouped as 4, 4 and 2. Ads follow
                            // groups 0 and 1 using pool indexes 0 % size and 1 % size. The short
                            // last group gets none. With 16 items, both groups are full and the
                            // second ad gets endModifier.
                            groups.forEachIndexed { groupIndex, group ->
                                SectionRows.twoColumnRows(scope, modifier1, group, navVideo)
                                if (group.size >= 4) {
                                    if (!inSectionAds.isEmpty()) {
                                        Dividers.advertisement(
                                            scope,
                                            if (
                                                group == groups.last()
                                            ) endModifier else {
                                                itemModifier
                                            },
                                            inSectionAds[
                                                groupIndex % inSectionAds.size
                                            ] as Advertisement,
                                        )
                                    }
                                }
                            }
                        } else {
                            // Without ads, all rows go to the helper in one call.
                            SectionRows.twoColumnRows(scope, modifier1, rows, navVideo)
                        }
                    }

                    1 -> {
                        val list: List<*> = inSectionAds
                        if (withAds) {
                            // Layout 1 groups items four at a time without pairing them first. For
                            // example, 11 items give groups of 4, 4 and 3, so ads follow groups 0
                            // and 1 and not the final three.
                            val groups: List<List<Any?>> = items.chunked(4)
                            groups.forEachIndexed { groupIndex, group ->
                                SectionRows.itemColumn(
                                    scope,
                                    modifier1,
                                    ListFactory.toItemList(group),
                                    navVideo
                                )
                                if (group.size >= 4) {
                                    Dividers.advertisement(
                                        scope,
                                        if (group == groups.last()) endModifier else {
                                            itemModifier
                                        },
                                        list[groupIndex % list.size] as Advertisement,
                                    )
                                }
                            }
                        } else {
                            SectionRows.itemColumn(scope, modifier1, items, navVideo)
                        }
                    }

                    2 -> {
                        // Each chunk shows one large item followed by rows of two;
                        // an advertisement follows every fourth row.
                        val chunks: List<List<Any?>> = items.chunked(5)
                        // adCounter carries the running row count from one chunk to the next, so
                        // the four-row spacing of ads continues across chunk borders. The large
                        // item counts as one row.
                        var adCounter = 0
                        chunks.forEachIndexed { chunkIndex, chunk ->
                            val first: ComicItem = chunk.first() as ComicItem
                            scope.item(contentType = 1) {
                                // The large item gets its chunk position and the full item list as
                                // well as its own item.
                                ComicRowLambda(theme, section, chunkIndex, first, items, navVideo)
                            }
                            val pairs: List<List<Any?>> = chunk.drop(1).chunked(2)
                            // Example with 12 items and a pool of 3: chunk 0 counts rows 1 to 3
                            // with no ad. In chunk 1, the large item is row 4, so ad 3 % 3 = 0
                            // follows it. Its pairs make rows 5 and 6. In chunk 2, the large item
                            // is row 7, and its single pair makes row 8, so ad 7 % 3 = 1 follows
                            // with endModifier.
                            var rowCounter: Int = adCounter + 1
                            if (rowCounter % 4 == 0 && withAds) {
                                val modifier2: Modifier =
                                    if (pairs.isEmpty()) endModifier else {
                                        itemModifier
                                    }
                                Dividers.advertisement(
                                    scope,
                                    modifier2,
                                    inSectionAds[adCounter % inSectionAds.size] as Advertisement,
                                )
                            }
                            for (pair in pairs) {
                                scope.item {
                                    ComicRowItemLambda(theme, section, chunk, chunks, pair, navVideo)
                                }
                                val next: Int = rowCounter + 1
                                if (next % 4 == 0 && withAds) {
                                    Dividers.advertisement(
                                        scope,
                                        if (
                                            chunks.lastOrNull() == chunk
                                        ) endModifier else {
                                            itemModifier
                                        },
                                        inSectionAds[rowCounter % inSectionAds.size] as Advertisement,
                                    )
                                }
                                // The counter is advanced after the check, so next always equals
                                // the row just emitted.
                                rowCounter = next
                            }
                            // Saving the count makes the next chunk's large item continue from
                            // here instead of starting at one.
                            adCounter = rowCounter
                        }
                    }

                    3 -> {
                        // Layouts 3, 4, 13 and 14 are carousels that differ only in orientation
                        // (landscape or portrait) and in how many cards show at once.
                        CardGrid.carousel(
                            scope,
                            modifier1,
                            ItemOrientation.Landscape,
                            CardLayout.OneItemAndOneHalf,
                            items,
                            navVideo,
                        )
                    }

                    4 -> {
                        CardGrid.carousel(
                            scope,
                            modifier1,
                            ItemOrientation.Landscape,
                            CardLayout.TwoItemsAndOneHalf,
                            items,
                            navVideo,
                        )
                    }

                    5 -> {
                        // Layouts 5 and 6 send each chunk to gridRow as its own call, with a
                        // column count of 2 or 3. The last chunk may be shorter; for example, 7
                        // items in threes give rows of 3, 3 and 1.
                        for (chunk in items.chunked(2)) {
                            SectionRows.gridRow(
                                scope,
                                modifier1,
                                ListFactory.toItemList(chunk),
                                2,
                                navVideo,
                            )
                        }
                    }

                    6 -> {
                        for (chunk in items.chunked(3)) {
                            SectionRows.gridRow(
                                scope,
                                modifier1,
                                ListFactory.toItemList(chunk),
                                3,
                                navVideo,
                            )
                        }
                    }

                    7 -> {
                        val lambda: @Composable (ComicItem) -> Unit = { item ->
                            HeaderLambda(item, navVideo)
                        }
                        // Layouts 7 to 12 wrap the whole list in one lazy item. That item is
                        // skipped when the list is empty, so an empty section adds no blank row.
                        if (!items.isEmpty()) {
                            scope.item {
                                ListLambda(modifier1, items, lambda)
                            }
                        }
                    }

                    8 -> {
                        if (!items.isEmpty()) {
                            scope.item {
                                RowLambda(modifier1, items, navVideo)
                            }
                        }
                    }

                    9 -> {
                        if (!items.isEmpty()) {
                            scope.item {
                                RowLambda2(modifier1, items, navVideo)
                            }
                        }
                    }

                    10 -> {
                        // Only layout 10 passes a fixed 120 dp size to its row.
                        val h: Dp = 120.dp
                        if (!items.isEmpty()) {
                            scope.item {
                                SizedRowLambda(modifier1, items, h, navVideo)
                            }
                        }
                    }

                    11 -> {
                        if (!items.isEmpty()) {
                            scope.item {
                                // Layouts 11 and 12 add 8 dp below the row, on top of the section
                                // modifier.
                                PaddedRowLambda(modifier1.padding(bottom = 8.dp), items, navVideo)
                            }
                        }
                    }

                    12 -> {
                        if (!items.isEmpty()) {
                            scope.item {
                                PaddedRowLambda2(
                                    modifier1.padding(bottom = 8.dp),
                                    items,
                                    navVideo
                                )
                            }
                        }
                    }

                    13 -> {
                        CardGrid.carousel(
                            scope,
                            modifier1,
                            ItemOrientation.Portrait,
                            CardLayout.TwoItemsAndOneHalf,
                            items,
                            navVideo,
                        )
                    }

                    14 -> {
                        CardGrid.carousel(
                            scope,
                            modifier1,
                            ItemOrientation.Portrait,
                            CardLayout.ThreeItemsAndOneHalf,
                            items,
                            navVideo,
                        )
                    }

                    16 -> {
                        // Layouts 16 to 22 pass navShorts as the click target instead of navVideo,
                        // so their items open the short-video player.
                        ItemRows.shortVideoGrid(scope, modifier1, items, 2, navShorts)
                    }

                    17 -> {
                        ItemRows.shortVideoGrid(scope, modifier1, items, 3, navShorts)
                    }

                    18 -> {
                        ItemRows.shortVideoCarousel(
                            scope,
                            modifier1,
                            CardLayout.ThreeItems,
                            items,
                            navShorts,
                        )
                    }

                    19 -> {
                        if (!items.isEmpty()) {
                            scope.item {
                                ShortVideosRow(modifier1, navShorts, items)
                            }
                        }
                    }

                    20 -> {
                        if (!items.isEmpty()) {
                            scope.item {
                                ShortVideosList(
                                    modifier1,
                                    items,
                                    navShorts
                                )
                            }
                        }
                    }

                    21 -> {
                        ItemRows.shortVideoCarousel(
                            scope,
                            modifier1,
                            CardLayout.TwoItemsAndOneHalf,
                            items,
                            navShorts,
                        )
                    }

                    22 -> {
                        ItemRows.shortVideoCarousel(
                            scope,
                            modifier1,
                            CardLayout.ThreeItemsAndOneHalf,
                            items,
                            navShorts,
                        )
                    }

                    else -> {}
                }
            } else {
                if (content is SectionComicsKind) {
                    // Comics sections read the comics list, not videos. Every comics layout
                    // receives onComicClick.
                    val comics: ItemList<*> = content.comics
                    when (ui.ordinal) {
                        23 -> {
                            // Layouts 23 and 24 give the comic grid two or three columns.
                            ComicRows.comicGrid(
                                scope,
                                modifier1,
                                comics,
                                2,
                                onComicClick,
                            )
                        }

                        24 -> {
                            ComicRows.comicGrid(
                                scope,
                                modifier1,
                                comics,
                                3,
                                onComicClick,
                            )
                        }

                        25 -> {
                            // Layouts 25 to 27 each add one item that holds the whole comics list.
                            // Layout 27 also adds 8 dp of bottom padding.
                            scope.item {
                                ComicsLambda(modifier1, comics, onComicClick)
                            }
                        }

                        26 -> {
                            scope.item {
                                ComicsLambda2(modifier1, onComicClick, comics)
                            }
                        }

                        27 -> {
                            scope.item {
                                ComicsLambda3(
                                    modifier1.padding(bottom = 8.dp),
                                    onComicClick,
                                    comics
                                )
                            }
                        }

                        28 -> {
                            ItemRows.comicCarousel(
                                scope,
                                modifier1,
                                CardLayout.TwoItemsAndOneHalf,
                                comics,
                                onComicClick,
                            )
                        }

                        29 -> {
                            ItemRows.comicCarousel(
                                scope,
                                modifier1,
                                CardLayout.ThreeItemsAndOneHalf,
                                comics,
                                onComicClick,
                            )
                        }

                        else -> {}
                    }
                } else {
                    if (content is SectionNovelsKind) {
                        // Novels mirror the comics branches: 30 and 31 are grids, 32 to 34 are
                        // single items and 35 and 36 are carousels, all with onNovelClick.
                        val novels: ItemList<*> = content.novels
                        when (ui.ordinal) {
                            30 -> {
                                NovelRows.novelGrid(
                                    scope,
                                    modifier1,
                                    novels,
                                    2,
                                    onNovelClick,
                                )
                            }

                            31 -> {
                                NovelRows.novelGrid(
                                    scope,
                                    modifier1,
                                    novels,
                                    3,
                                    onNovelClick,
                                )
                            }

                            32 -> {
                                scope.item {
                                    NovelsLambda(modifier1, novels, onNovelClick)
                                }
                            }

                            33 -> {
                                scope.item {
                                    NovelsLambda2(modifier1, onNovelClick, novels)
                                }
                            }

                            34 -> {
                                scope.item {
                                    NovelsLambda3(
                                        modifier1.padding(bottom = 8.dp),
                                        onNovelClick,
                                        novels
                                    )
                                }
                            }

                            35 -> {
                                ItemRows.novelCarousel(
                                    scope,
                                    modifier1,
                                    CardLayout.TwoItemsAndOneHalf,
                                    novels,
                                    onNovelClick,
                                )
                            }

                            36 -> {
                                ItemRows.novelCarousel(
                                    scope,
                                    modifier1,
                                    CardLayout.ThreeItemsAndOneHalf,
                                    novels,
                                    onNovelClick,
                                )
                            }

                            else -> {}
                        }
                    } else {
                        // An empty section adds only this footer item as its body, and it gets the
                        // same isFirst, theme and navVideo values as the other layouts. A content
                        // kind not matched above adds no body.
                        if (content is SectionEmptyKind) {
                            scope.item {
                                SectionFooter(isFirst, theme, section, sectionAction, navVideo)
                            }
                        }
                    }
                }
            }
            // The bottom bar comes after the body and before the end advertisement. It is added
            // only when hasFooter reports one, and it takes the section's footer start and end
            // values.
            if (section.hasFooter()) {
                scope.item {
                    SectionBottomBar(
                        endModifier,
                        section.footerStart,
                        section.footerEnd,
                        sectionNav,
                        sectionTrack,
                    )
                }
            }
            // The end ad is added only when the lookup above found a non-null entry for this
            // section's index. It is placed with its own content type 5 and a plain Modifier.
            if (sectionEndAd != null) {
                scope.item(contentType = 5) {
                    AdvertisementItem(sectionEndAd, Modifier)
                }
            }
        }
    }
}
