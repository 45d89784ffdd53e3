package data

import kotlinx.serialization.Serializable

/** What the server says about the site: its name, official [domain], logo, contact and notice. */
@Serializable
data class SiteInfo(
    val name: String = "",
    val domain: String = "",
    val logo: String = "",
    val contact: String = "",
    val notice: String = "",
) {
    /**
     * The domain exactly as the server sent it; empty when the server omits it.
     */
    fun host(): String = domain
}
