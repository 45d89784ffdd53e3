package ca

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An icon of a bottom tab: a bundled drawable, or the image the server names. */
@Serializable
data class NavIcon(val res: Int = 0, val url: String? = null)

/**
 * Icons for a tab's selected and unselected states.
 */
@Serializable
data class NavIcons(val active: NavIcon, val inactive: NavIcon)

/** A bottom-navigation tab as the server lists it; its kind picks its route and default icons. */
@Serializable
sealed class NavItem {
    abstract val id: String
    abstract val title: String
    abstract val icons: NavIcons?
}

/** Where the bar of a CMS page's head tabs sits. */
@Serializable
enum class TabAlignment { Start, Center, End }

/** One head tab of a CMS page; its id picks the section feed. */
@Serializable
data class CmsTab(val id: String, val title: String)

/** A CMS page: a bottom tab whose head tabs each show a section feed. */
@Serializable
@SerialName("cms")
data class CmsNavItem(
    override val id: String,
    override val title: String,
    override val icons: NavIcons? = null,
    val hideHeader: Boolean = false,
    val tabAlignment: TabAlignment = TabAlignment.Start,
    val tabs: List<CmsTab> = emptyList(),
) : NavItem()

/**
 * The names "game", "discover", "account" and "app-center" must match the kinds the server sends.
 */
@Serializable
@SerialName("game")
data class GameNavItem(override val id: String, override val title: String, override val icons: NavIcons? = null) : NavItem()

@Serializable
@SerialName("discover")
data class DiscoverNavItem(override val id: String, override val title: String, override val icons: NavIcons? = null) : NavItem()

@Serializable
@SerialName("account")
data class AccountNavItem(override val id: String, override val title: String, override val icons: NavIcons? = null) : NavItem()

@Serializable
@SerialName("app-center")
data class AppCenterNavItem(override val id: String, override val title: String, override val icons: NavIcons? = null) : NavItem()
