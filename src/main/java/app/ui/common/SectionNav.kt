package app.ui.common

import app.content.ContentDetails
import app.home.SectionActions
import app.section.SectionResult

/** A section's refresh button (kind 2): the section's next batch of items. */
class SectionNav(
    private val actions: SectionActions,
    private val details: ContentDetails,
    private val section: SectionResult,
    private val kind: Int,
) : () -> Unit {
    /**
     * Every tap asks again for this section with the same details.
     */
    override fun invoke() = actions.refreshSection(section, details)
}
