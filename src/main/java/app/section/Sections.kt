package app.section

import app.model.IconUiTemplate
import app.model.SectionItem
import app.model.SectionRowsUi
import app.video.ComicItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a feed section holds. */
@Serializable
sealed class SectionKind

/**
 * The SerialName is the discriminator value in the JSON. Renaming it breaks decoding of server
 * data.
 */
@Serializable
@SerialName("videos")
data class SectionRowsKind(val videos: List<ComicItem>) : SectionKind()

@Serializable
@SerialName("comics")
data class SectionComicsKind(val comics: List<ComicItem>) : SectionKind()

@Serializable
@SerialName("novels")
data class SectionNovelsKind(val novels: List<ComicItem>) : SectionKind()

/**
 * Has no fields. It is also what content defaults to when the key is absent.
 */
@Serializable
@SerialName("empty")
data object SectionEmptyKind : SectionKind()

/**
 * A feed section. [footerStart] and [footerEnd] label its bottom buttons (refresh and more), null
 * where absent; [tagIds] and [sortBy] are the query its "more" list shows.
 */
@Serializable
data class SectionResult(
    val id: String,
    val title: String = "",
    val content: SectionKind = SectionEmptyKind,
    val ui: SectionRowsUi = SectionRowsUi.VideoTwoColumnRows,
    val footerStart: String? = null,
    val footerEnd: String? = null,
    val tagIds: String = "",
    val sortBy: String = "",
) {
    /**
     * An empty string counts as a label, so "" still shows the footer.
     */
    fun hasFooter() = footerStart != null || footerEnd != null
}

/** The feed of a CMS tab: its icons and sections. */
@Serializable
data class SectionData(
    val iconUis: List<SectionItem> = emptyList(),
    val iconUiTemplate: IconUiTemplate = IconUiTemplate.Grid,
    val sectionResults: List<SectionResult> = emptyList(),
)
