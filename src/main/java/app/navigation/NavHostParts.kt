package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import account.CardDetailRoute
import account.CardDetailScreen
import account.CardSettingsRoute
import account.CardSettingsScreen
import app.idcard.ShowIdCardDialog

/**
 * The bottom tabs that take the Scaffold's padding: 0 the account page, 1 the game page. The body is
 * already a composable lambda: it is handed on as a plain four-argument function, since the graph
 * wraps it in another one, whose cast of its block checks the arity.
 */
fun PaddedScreenContent(padding: PaddingValues, variant: Int): (Any?, Any?, Composer, Int) -> Unit {
    // This throws ClassCastException if the body is not a ComposableLambda.
    val body = NavScreenLambda2(padding, variant) as ComposableLambda
    // The wrapper has exactly four parameters, as the graph's arity check expects.
    return { scope, entry, composer, changed -> body(scope, entry, composer, changed) }
}

/**
 * Each body reads its route's arguments from the back-stack entry via toRoute.
 */
private val cardDetailBody: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { CardDetailScreen(it.toRoute<CardDetailRoute>()) }
private val cardSettingsBody: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { CardSettingsScreen(it.toRoute<CardSettingsRoute>()) }

object NavHostScreens {
    /** The ID-card dialog the ID-card page opens: the user's id and QR code. */
    val showIdCard: @Composable (String, String, () -> Unit) -> Unit = { uid, code, onDismiss -> ShowIdCardDialog(uid, code, onDismiss) }
    /**
     * These casts run when NavHostScreens is first used. A value that is not a ComposableLambda
     * fails there.
     */
    val cardDetail = cardDetailBody as ComposableLambda
    val cardSettings = cardSettingsBody as ComposableLambda
}
