/*
 * Builds the card layouts of a CMS feed and the actions behind their taps. SectionRows, CardGrid,
 * ItemRows, ComicRows, NovelRows and Dividers add items to a LazyListScope, while the top-level
 * composables draw a whole block. The shared drawing helpers are CardRow (a fixed number of equal
 * columns), CardCarousel (a lazy row sized to show a set number of cards) and CardList (one card
 * per line). Taps reach Action, which picks a route by its kind, or a ContextResultHolder passed
 * in as nav. SectionHeader, SectionFooter and SectionBottomBar frame a section, and SectionTrack
 * opens its full list.
 */
package app.ui.compose

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.Advertisement
import app.auth.IntentUtils
import app.collections.ItemList
import app.content.ContentDetails
import app.home.SectionActions
import app.layout.ItemOrientation
import app.model.IconUiTemplate
import app.model.ItemKind
import app.model.SectionItem
import app.navigation.screens.ScreenLambda
import app.section.SectionComicsKind
import app.section.SectionNovelsKind
import app.section.SectionResult
import app.theme.LocalCmsScreenThemeData
import app.ui.component.ButtonComponents
import app.video.ComicItem
import coil.compose.AsyncImage
import game.GameDetailRoute
import navigator.ChapterController
import query.ComicPageState
import shorts.ShortPlayerRoute
import ui.theme.ThemeData
import ui.video.ContextResultHolder
import video.VideoCard

/**
 * Card aspect ratios are width over height: landscape 16:9, portrait 3:4 and short video 9:16.
 */
private const val LANDSCAPE = 16f / 9f
private const val PORTRAIT = 3f / 4f
private const val SHORT = 9f / 16f

/** A feed click by kind: 0 a comic, 1 a novel, 2 a game, 3 a route, 4 a short video. */
class Action(private val controller: ChapterController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        // Kind 4 and every unlisted kind fall to the short-player branch. The item must be of the
        // type its branch casts to.
        when (kind) {
            // The id is URL-encoded before it joins the query, so an id "a b" becomes
            // comicId=a%20b.
            0 -> controller.navigate("/comic?comicId=" + Uri.encode((item as ComicItem).id))
            1 -> controller.navigate("/novel?novel-id=" + Uri.encode((item as ComicItem).id))
            // Game items are SectionItems, not ComicItems; the route gets the item's value and
            // title.
            2 -> (item as SectionItem).let { controller.navigate(GameDetailRoute(it.value, it.title, 0)) }
            // Kind 3 expects a ready route string and passes it on unchanged.
            3 -> controller.navigate(item as String)
            else -> controller.navigate(ShortPlayerRoute((item as ComicItem).id, false))
        }
    }
}

/** A tap on a link icon (kind 0): its page opens through the feed's actions. */
class IconActions(private val actions: SectionActions, private val kind: Int) : (SectionItem) -> Unit {
    /**
     * The kind is not consulted; every icon goes to openLink.
     */
    override fun invoke(icon: SectionItem) = actions.openLink(icon)
}

/** The empty section's button: the discover tab. */
class SectionAction(private val section: SectionResult, private val controller: ChapterController) : () -> Unit {
    /**
     * The section is not read; the button always switches to the discover tab.
     */
    override fun invoke() = controller.selectTab("/discover")
}

/** A section's "more": its comic or novel list, the short video list, or its video list. */
class SectionTrack(
    private val section: SectionResult,
    private val navigateList: ContextResultHolder,
    private val openVideoList: ScreenLambda,
    private val controller: ChapterController,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Each value is URL-encoded, so a title "A & B" gives ?title=A%20%26%20B followed by the
        // tag and sort parameters.
        val query = "?title=" + Uri.encode(section.title) + "&tagIds=" + Uri.encode(section.tagIds) + "&sortBy=" + Uri.encode(section.sortBy)
        // Branches are tried in order, so a comics or novels section opens its own list even when
        // its ui ordinal falls in 16..22. Only other sections are checked against that range, and
        // the rest open the video list by section id.
        when {
            section.content is SectionComicsKind -> controller.navigate("/comic/list$query")
            section.content is SectionNovelsKind -> controller.navigate("/novel/list$query")
            section.ui.ordinal in 16..22 -> controller.navigate("/short/list")
            else -> openVideoList(section.title, ComicPageState(sectionId = section.id), false)
        }
    }
}

/** Shows an advertisement's image; a tap opens its link. */
@Composable
fun AdvertisementItem(ad: Advertisement, modifier: Modifier) {
    // The context is captured here because openUrl needs it when the tap runs, outside
    // composition.
    val context = LocalContext.current
    // The image is cropped to a 3:1 box with 4dp corners. With an empty link it is still drawn but
    // ignores taps.
    AsyncImage(
        ad.image, null,
        modifier.fillMaxWidth().aspectRatio(3f).clip(RoundedCornerShape(4.dp))
            .clickable(enabled = ad.link.isNotEmpty()) { IntentUtils.openUrl(context, ad.link) },
        contentScale = ContentScale.Crop,
    )
}

/** The advertisements at the top of a feed, one page each. */
@Composable
fun AdvertisementsBanner(ads: ItemList<*>, padding: PaddingValues, shape: RoundedCornerShape) {
    // The page count comes from ads.size through the lambda.
    val pager = rememberPagerState { ads.size }
    HorizontalPager(pager, Modifier.padding(padding)) { AdvertisementItem(ads[it] as Advertisement, Modifier.clip(shape)) }
}

/** The icons above a feed; a tap opens what the icon's kind says. */
@Composable
fun IconsBanner(
    padding: PaddingValues,
    template: IconUiTemplate,
    icons: ItemList<*>,
    actions: SectionActions,
    iconActions: IconActions,
    navigateList: ContextResultHolder,
    actorList: () -> Unit,
    producerList: () -> Unit,
    nav: Action,
    gamePlay: Action,
) {
    // Maps an icon's kind to its handler; Unknown icons ignore the tap.
    val open = { icon: SectionItem ->
        when (icon.kind) {
            ItemKind.Link -> iconActions(icon)
            // value holds comma-separated tag ids: "3,,7" gives ["3", "7"], and an empty value
            // gives an empty list.
            ItemKind.VideoList -> navigateList(ComicPageState(tagIds = icon.value.split(',').filter(String::isNotEmpty)))
            ItemKind.ActorList -> actorList()
            ItemKind.ProducerList -> producerList()
            ItemKind.Nav -> nav(icon.value)
            ItemKind.Game -> gamePlay(icon)
            ItemKind.Unknown -> Unit
        }
    }
    // The Row template gives one row. Otherwise there are five icons per row, rounded up: 7 icons
    // give (7 + 4) / 5 = 2 rows, and 10 icons also give 2.
    val rows = if (template == IconUiTemplate.Row) 1 else (icons.size + 4) / 5
    // Each row is 80dp tall, so 2 rows take 160dp.
    LazyHorizontalGrid(GridCells.Fixed(rows), Modifier.padding(padding).height(80.dp * rows)) {
        items(icons.size) { i ->
            val icon = icons[i] as SectionItem
            // Each cell is 72dp wide, with a 48dp round image and a one-line title.
            Column(Modifier.width(72.dp).clickable { open(icon) }, horizontalAlignment = Alignment.CenterHorizontally) {
                AsyncImage(icon.image, icon.title, Modifier.size(48.dp).clip(CircleShape), contentScale = ContentScale.Crop)
                Text(icon.title, fontSize = 12.sp, maxLines = 1)
            }
        }
    }
}

/** A section's title, and its "more" when it has one. */
@Composable
fun SectionHeader(section: SectionResult, isFirst: Boolean, theme: ThemeData, track: SectionTrack) {
    // The first section sits 8dp below what is above it; later sections sit 16dp below.
    Row(
        Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, top = if (isFirst) 8.dp else 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(section.title, Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // The link shows only when the section has a footerEnd, and a tap on it runs track.
        if (section.footerEnd != null) Text("更多 >", Modifier.clickable(onClick = track), fontSize = 12.sp)
    }
}

/** A section without items. */
@Composable
fun SectionFooter(isFirst: Boolean, theme: ThemeData, section: SectionResult, action: SectionAction, nav: ContextResultHolder) {
    // theme.sectionEndModifier comes first, so the padding and width here apply after it.
    Column(theme.sectionEndModifier.fillMaxWidth().padding(top = if (isFirst) 0.dp else 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("暫無內容", fontSize = 13.sp)
        // The button runs action, which as a SectionAction switches to the discover tab.
        TextButton(onClick = action) { Text("去逛逛") }
    }
}

/** A section's bottom buttons in the CMS theme's styles: [footerStart] refreshes it, [footerEnd] opens its list. */
@Composable
fun SectionBottomBar(modifier: Modifier, footerStart: String?, footerEnd: String?, nav: app.ui.common.SectionNav, track: SectionTrack) {
    val theme = LocalCmsScreenThemeData.current
    Row(modifier.fillMaxWidth().padding(horizontal = 12.dp), Arrangement.spacedBy(8.dp)) {
        // A null label hides its button. Each shown button takes weight 1, so a lone button spans
        // the row and two buttons split it.
        if (footerStart != null) ButtonComponents.SecondaryButton(Modifier.weight(1f), theme.refreshButtonStyle, footerStart, onClick = nav)
        if (footerEnd != null) ButtonComponents.EnabledButton(Modifier.weight(1f), theme.moreButtonStyle, footerEnd, onClick = track)
    }
}

/** The widths a carousel's cards take: how many fit on the screen. */
enum class CardLayout(val visible: Float) { OneItemAndOneHalf(1.5f), TwoItemsAndOneHalf(2.5f), ThreeItemsAndOneHalf(3.5f), ThreeItems(3f) }

/** [columns] cards side by side; a short row keeps the column widths. */
@Composable
private fun CardRow(modifier: Modifier, items: List<*>, columns: Int, ratio: Float, onClick: (Any?) -> Any?) {
    // Cards have 8dp between them and 8dp below the row.
    Row(modifier.fillMaxWidth().padding(bottom = 8.dp), Arrangement.spacedBy(8.dp)) {
        for (i in 0 until columns) {
            // getOrNull pads a short row: two items in three columns draw two cards and one empty
            // Spacer, so each card stays a third of the width.
            val item = items.getOrNull(i) as ComicItem?
            if (item != null) VideoCard(Modifier.weight(1f), item, onClick, ratio) else Spacer(Modifier.weight(1f))
        }
    }
}

/** A scrolling row with [visible] cards on the screen. */
@Composable
private fun CardCarousel(modifier: Modifier, items: List<*>, visible: Float, ratio: Float, onClick: (Any?) -> Any?) {
    BoxWithConstraints(modifier.fillMaxWidth()) {
        // The width leaves room for one 8dp gap per whole visible card. At maxWidth 360dp and
        // visible 2.5, each card is (360 - 16) / 2.5 = 137.6dp, so half a card shows at the edge.
        val width = (maxWidth - 8.dp * visible.toInt()) / visible
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every item is cast to ComicItem here, so the list must hold only ComicItems.
            items(items.size) { VideoCard(Modifier.width(width), items[it] as ComicItem, onClick, ratio) }
        }
    }
}

/** The cards of [items] one per row, cover beside the title. */
@Composable
private fun CardList(modifier: Modifier, items: List<*>, ratio: Float, onClick: (Any?) -> Any?) {
    Column(modifier, Arrangement.spacedBy(8.dp)) {
        for (item in items) {
            // The bare cast makes each item a ComicItem for the rest of the loop body.
            item as ComicItem
            Row(Modifier.fillMaxWidth().clickable { onClick(item) }) {
                // The cover is 96dp wide and its height follows ratio; a portrait cover comes out
                // 128dp tall.
                AsyncImage(item.cover, null, Modifier.width(96.dp).aspectRatio(ratio).clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)
                Column(Modifier.padding(start = 8.dp)) {
                    Text(item.title, fontSize = 14.sp, maxLines = 2)
                    // A null or empty label adds no second line.
                    item.label?.takeIf(String::isNotEmpty)?.let { Text(it, fontSize = 12.sp) }
                }
            }
        }
    }
}

/**
 * The theme and section arguments of sectionModifier are not read, so every section gets the same
 * 12dp side padding.
 */
object SectionRows {
    /** The side padding of a section's rows. */
    fun sectionModifier(modifier: Modifier, theme: ThemeData, section: SectionResult): Modifier = modifier.padding(horizontal = 12.dp)

    fun twoColumnRows(scope: LazyListScope, modifier: Modifier, rows: List<List<Any?>>, nav: ContextResultHolder) {
        // Each inner list becomes one two-column row of landscape cards.
        for (row in rows) scope.item { CardRow(modifier, row, 2, LANDSCAPE, nav) }
    }

    fun itemColumn(scope: LazyListScope, modifier: Modifier, items: ItemList<*>, nav: ContextResultHolder) {
        // Every item gets its own lazy-list item holding one full-width landscape card.
        for (item in items) scope.item { CardRow(modifier, listOf(item), 1, LANDSCAPE, nav) }
    }

    fun gridRow(scope: LazyListScope, modifier: Modifier, items: ItemList<*>, columns: Int, nav: ContextResultHolder) {
        // The whole list goes into one CardRow, which reads only the first columns items. More
        // than two columns switch the cards to portrait.
        scope.item { CardRow(modifier, items, columns, if (columns > 2) PORTRAIT else LANDSCAPE, nav) }
    }
}

object Dividers {
    fun advertisement(scope: LazyListScope, modifier: Modifier, ad: Advertisement) {
        // contentType 5 keeps advertisement items apart from other content types when the lazy
        // list reuses compositions.
        scope.item(contentType = 5) { AdvertisementItem(ad, modifier.padding(horizontal = 12.dp)) }
    }
}

object CardGrid {
    fun carousel(scope: LazyListScope, modifier: Modifier, orientation: ItemOrientation, layout: CardLayout, items: ItemList<*>, nav: ContextResultHolder) {
        // Only Landscape orientation gets 16:9 cards; every other orientation gets 3:4.
        scope.item { CardCarousel(modifier, items, layout.visible, if (orientation == ItemOrientation.Landscape) LANDSCAPE else PORTRAIT, nav) }
    }
}

object ItemRows {
    fun shortVideoGrid(scope: LazyListScope, modifier: Modifier, items: ItemList<*>, columns: Int, action: Action) {
        // chunked splits the list into rows: 7 items in 3 columns give rows of 3, 3 and 1, and
        // CardRow pads the last row.
        for (row in items.chunked(columns)) scope.item { CardRow(modifier, row, columns, SHORT, action) }
    }

    fun shortVideoCarousel(scope: LazyListScope, modifier: Modifier, layout: CardLayout, items: ItemList<*>, action: Action) {
        // One lazy item holds the whole carousel of 9:16 cards.
        scope.item { CardCarousel(modifier, items, layout.visible, SHORT, action) }
    }

    fun comicCarousel(scope: LazyListScope, modifier: Modifier, layout: CardLayout, items: ItemList<*>, action: Action) {
        // The comic and novel carousels draw the same portrait cards.
        scope.item { CardCarousel(modifier, items, layout.visible, PORTRAIT, action) }
    }

    fun novelCarousel(scope: LazyListScope, modifier: Modifier, layout: CardLayout, items: ItemList<*>, action: Action) {
        scope.item { CardCarousel(modifier, items, layout.visible, PORTRAIT, action) }
    }
}

object ComicRows {
    fun comicGrid(scope: LazyListScope, modifier: Modifier, items: ItemList<*>, columns: Int, action: Action) {
        // Uses the same chunking as shortVideoGrid, with portrait cards.
        for (row in items.chunked(columns)) scope.item { CardRow(modifier, row, columns, PORTRAIT, action) }
    }
}

object NovelRows {
    fun novelGrid(scope: LazyListScope, modifier: Modifier, items: ItemList<*>, columns: Int, action: Action) {
        // Uses the same chunking as comicGrid.
        for (row in items.chunked(columns)) scope.item { CardRow(modifier, row, columns, PORTRAIT, action) }
    }
}

/** Layout 2: the large first card of a chunk. */
@Composable
fun ComicRowLambda(theme: ThemeData, section: SectionResult, chunkIndex: Int, first: ComicItem, items: ItemList<*>, nav: ContextResultHolder) =
    CardRow(SectionRows.sectionModifier(theme.itemModifier, theme, section), listOf(first), 1, LANDSCAPE, nav)

/** Layout 2: a pair of cards after the large one. */
@Composable
fun ComicRowItemLambda(theme: ThemeData, section: SectionResult, chunk: List<Any?>, chunks: List<List<Any?>>, pair: List<Any?>, nav: ContextResultHolder) =
    CardRow(SectionRows.sectionModifier(Modifier, theme, section), pair, 2, LANDSCAPE, nav)

/** Layout 7: a headline card. */
@Composable
fun HeaderLambda(item: ComicItem, nav: ContextResultHolder) = VideoCard(Modifier.fillMaxWidth().padding(bottom = 8.dp), item, nav)

@Composable
fun ListLambda(modifier: Modifier, items: ItemList<*>, content: @Composable (ComicItem) -> Unit) {
    // Every item is composed at once in a plain Column rather than lazily, and content draws each
    // one.
    Column(modifier) { for (item in items) content(item as ComicItem) }
}

/**
 * 2.2 visible cards leave two 8dp gaps in the width, so each card is (maxWidth - 16dp) / 2.2.
 */
@Composable
fun RowLambda(modifier: Modifier, items: ItemList<*>, nav: ContextResultHolder) = CardCarousel(modifier, items, 2.2f, LANDSCAPE, nav)

/**
 * Portrait cards with 3.2 on screen and three gaps taken from the width.
 */
@Composable
fun RowLambda2(modifier: Modifier, items: ItemList<*>, nav: ContextResultHolder) = CardCarousel(modifier, items, 3.2f, PORTRAIT, nav)

/**
 * 1.2 visible cards mean one gap: at 360dp each card is (360 - 8) / 1.2, about 293dp wide.
 */
@Composable
fun PaddedRowLambda(modifier: Modifier, items: ItemList<*>, nav: ContextResultHolder) = CardCarousel(modifier, items, 1.2f, LANDSCAPE, nav)

/**
 * Portrait cards with 2.5 on screen.
 */
@Composable
fun PaddedRowLambda2(modifier: Modifier, items: ItemList<*>, nav: ContextResultHolder) = CardCarousel(modifier, items, 2.5f, PORTRAIT, nav)

/** Layout 10: a row of landscape cards [height] tall. */
@Composable
fun SizedRowLambda(modifier: Modifier, items: ItemList<*>, height: Dp, nav: ContextResultHolder) {
    LazyRow(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The width follows the height at 16:9, so a 90dp height gives a 160dp width.
        items(items.size) { VideoCard(Modifier.width(height * LANDSCAPE), items[it] as ComicItem, nav) }
    }
}

/**
 * Short-video cards at 9:16, with 3.2 on screen.
 */
@Composable
fun ShortVideosRow(modifier: Modifier, action: Action, items: ItemList<*>) = CardCarousel(modifier, items, 3.2f, SHORT, action)

@Composable
fun ShortVideosList(modifier: Modifier, items: ItemList<*>, action: Action) {
    // Two short videos per row; an odd last item keeps half the width.
    Column(modifier) { for (row in items.chunked(2)) CardRow(Modifier, row, 2, SHORT, action) }
}

/**
 * Comics one per line, with a portrait cover beside the title.
 */
@Composable
fun ComicsLambda(modifier: Modifier, items: ItemList<*>, action: Action) = CardList(modifier, items, PORTRAIT, action)

@Composable
fun ComicsLambda2(modifier: Modifier, action: Action, items: ItemList<*>) = CardCarousel(modifier, items, 3.5f, PORTRAIT, action)

@Composable
fun ComicsLambda3(modifier: Modifier, action: Action, items: ItemList<*>) {
    // Rows of three portrait covers, composed eagerly in a Column.
    Column(modifier) { for (row in items.chunked(3)) CardRow(Modifier, row, 3, PORTRAIT, action) }
}

/**
 * Novels one per line, drawn like ComicsLambda.
 */
@Composable
fun NovelsLambda(modifier: Modifier, items: ItemList<*>, action: Action) = CardList(modifier, items, PORTRAIT, action)

@Composable
fun NovelsLambda2(modifier: Modifier, action: Action, items: ItemList<*>) = CardCarousel(modifier, items, 3.5f, PORTRAIT, action)

@Composable
fun NovelsLambda3(modifier: Modifier, action: Action, items: ItemList<*>) {
    // Rows of three portrait covers, composed eagerly in a Column.
    Column(modifier) { for (row in items.chunked(3)) CardRow(Modifier, row, 3, PORTRAIT, action) }
}
