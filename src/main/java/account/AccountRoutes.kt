@file:OptIn(ComposeCompilerApi::class)

package account

import account.businesscoop.BusinessCoopItem
import account.businesscoop.MyVideosDestination
import account.businesscoop.SignUpScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavBackStackEntry
import app.compose.compose
import app.compose.uncheckedCast
import app.idcard.IdCardPage
import comic.PageSurface
import kotlinx.serialization.Serializable
import tabs.TabType

/** The list of the user's accounts and contacts (the business cooperation list). */
@Serializable
data object AccountListRoute

/** The sign-up page. */
@Serializable
data object AccountPageRoute

/** The ID-card page: scan a saved ID card to get its account back. */
@Serializable
data object IdCardRoute

/** The user's own ID card. */
@Serializable
data object CardDetailRoute

/** The account settings: ID card, account recovery, official site. */
@Serializable
data object CardSettingsRoute

/** A content tab of [type]. */
@Serializable
data class TabRoute(val type: TabType)

/** The business cooperation page under the screen's theme. */
@Serializable
data object ThemedRoute

/**
 * The list and sign-up bodies ignore the back-stack entry they receive. Only the my-videos body
 * uses it.
 */
private val listBody: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { account.businesscoop.BusinessCoopScaffold(BusinessCoopDefaults.item) }
private val pageBody: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { SignUpScreen() }
/**
 * The entry is passed on so that MyVideosDestination can read the list type from the route.
 */
private val myVideosBody: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { PageSurface { MyVideosDestination(it) } }

/** Destinations of the account routes, as the navigation graph takes them (the compiler already wraps each body). */
object AccountScreens {
    /**
     * Each cast throws ClassCastException when AccountScreens is first used if its body is not a
     * ComposableLambda.
     */
    val listContent: ComposableLambda = listBody as ComposableLambda
    val pageContent: ComposableLambda = pageBody as ComposableLambda
    val myVideosContent: ComposableLambda = myVideosBody as ComposableLambda
}

/** The business cooperation list's default item, also in the lowered form the navigation code passes on. */
object BusinessCoopDefaults {
    val item: @Composable (String) -> Unit = { BusinessCoopItem(it) }

    /**
     * This is the form BusinessCoopScreen.Content calls, as content(item, composer, 0).
     */
    val defaultContent: (Any?, Any?, Any?) -> Any? = uncheckedCast(item)
}

/**
 * The ID-card destination in lowered form: with [dialogOnly] it shows the user's card through
 * [showIdCard], otherwise the scan page that finds an account by its card.
 */
class IdCardContent(
    private val dialogOnly: Boolean,
    private val showIdCard: @Composable (String, String, () -> Unit) -> Unit,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * The scope, the entry and the changed flags go unused. The page depends only on dialogOnly
     * and showIdCard.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) =
        composer.compose { PageSurface { IdCardPage(dialogOnly, showIdCard) } }
}

/** A tab route's list: the my-videos screen of its type; [onClick] (a context callback) opens a clicked video. */
@Composable
fun TabScreen(route: TabRoute, onClick: (Any?) -> Any?) =
    account.businesscoop.MyVideosPage(route.type, onClick as ui.video.ContextResultHolder)

/** The user's own ID card page. */
@Composable
fun CardDetailScreen(route: CardDetailRoute) = app.idcard.IdCardScreen()

/** The account settings page. */
@Composable
fun CardSettingsScreen(route: CardSettingsRoute) = PageSurface { app.idcard.AccountSettingsScreen() }
