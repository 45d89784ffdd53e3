package app.model

import kotlinx.serialization.Serializable

/** What an icon of a CMS feed opens. */
@Serializable
enum class ItemKind { Link, VideoList, ActorList, ProducerList, Nav, Game, Unknown }

/** How the icons above a feed are laid out: a wrapping grid or one scrolling row. */
@Serializable
enum class IconUiTemplate { Grid, Row }

/** An icon of a CMS feed: [value] is its link, list query, route or game id, by [kind]. */
@Serializable
data class SectionItem(
    val kind: ItemKind = ItemKind.Unknown,
    val title: String = "",
    val image: String? = null,
    val value: String = "",
)

/**
 * The layouts of a feed section, in the server's order: 0-22 videos (15 has no layout), 23-29
 * comics, 30-36 novels.
 */
@Serializable
enum class SectionRowsUi {
    /**
     * Serialization uses the names. The ordinals match the numbering above (VideoNone 15,
     * ShortGrid2 16, ComicGrid2 23, NovelGrid2 30), so inserting an entry shifts every later one.
     */
    VideoTwoColumnRows, VideoColumn, VideoLargeAndPairs, VideoCarouselOneAndHalf, VideoCarouselTwoAndHalf,
    VideoGrid2, VideoGrid3, VideoHeadline, VideoRow, VideoRow2, VideoSizedRow, VideoPaddedRow, VideoPaddedRow2,
    VideoPortraitCarouselTwoAndHalf, VideoPortraitCarouselThreeAndHalf, VideoNone,
    ShortGrid2, ShortGrid3, ShortCarouselThree, ShortRow, ShortList, ShortCarouselTwoAndHalf, ShortCarouselThreeAndHalf,
    ComicGrid2, ComicGrid3, ComicList, ComicList2, ComicList3, ComicCarouselTwoAndHalf, ComicCarouselThreeAndHalf,
    NovelGrid2, NovelGrid3, NovelList, NovelList2, NovelList3, NovelCarouselTwoAndHalf, NovelCarouselThreeAndHalf,
}
