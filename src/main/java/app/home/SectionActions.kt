package app.home

import app.content.ContentDetails
import app.model.SectionItem
import app.section.SectionResult

/** What a CMS feed's sections and icons ask of their page. */
interface SectionActions {
    /** Replaces [section]'s items with its next batch. */
    fun refreshSection(section: SectionResult, details: ContentDetails)

    /** Opens a link icon's web page. */
    fun openLink(icon: SectionItem)
}
