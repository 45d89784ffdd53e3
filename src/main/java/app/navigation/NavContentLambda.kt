package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.actions.ViewModelAction
import navigator.ChapterController
import composition.KoinContextLocal
import app.discover.DiscoverScreen
import account.businesscoop.MyProfileScreen
import composeutil.BuilderUtils

/**
 * Destination content: [variant] 0 shows the profile screen, any other value
 * the discover screen backed by a [ChapterController].
 */
fun NavContentLambda(paddingValues: PaddingValues, variant: Int): @Composable () -> Unit = {
    when (variant) {
        0 -> MyProfileScreen(paddingValues)
        else -> {
            // The view model is remembered against the scope taken from the composition.
            val composer = currentComposer
            // The replaceable group opened here is closed with the two remember groups after the
            // view model is resolved, so every path through this branch must reach that close.
            composer.startReplaceableGroup(414512006)
            val scope = KoinContextLocal.current
            val changed = BuilderUtils.startGroupsAndCheckChanged(-505490445, null, composer, 1618982084) or
                composer.changed(scope) or composer.changed(null)
            val remembered = composer.rememberedValue()
            // A new ChapterController is created when the scope changed or nothing is remembered
            // yet; otherwise the remembered instance is reused across recompositions.
            val viewModel = (if (changed || remembered === Composer.Empty) {
                BuilderUtils.createViewModel(ChapterController::class.java, scope, null, null, composer)
            } else {
                remembered
            }) as ChapterController
            repeat(3) { composer.endReplaceableGroup() }
            // All three actions share the same view model and differ only by their index, 19, 20
            // and 21.
            DiscoverScreen(
                paddingValues,
                ViewModelAction(viewModel, 19),
                ViewModelAction(viewModel, 20),
                ViewModelAction(viewModel, 21)
            )
        }
    }
}
