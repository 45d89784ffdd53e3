package app.main

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.screen.ScreenContainer
import app.theme.AppTheme
import com.paulkman.nova.MainActivity

// Root content of MainActivity
@Composable
fun MainActivityLambda(activity: MainActivity) {
    // This empty handler consumes back presses, so back never closes the activity from this
    // screen.
    BackHandler { }
    // collectAsState starts at false until the screenSecure flow emits.
    ScreenContainer(activity.viewModel.screenSecure.collectAsState(false).value) {
        AppTheme {
            MainContentLambda(activity)
        }
    }
}
