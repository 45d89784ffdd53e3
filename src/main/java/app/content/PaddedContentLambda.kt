package app.content

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.main.ScreenLambda
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/** The body [kind] of app.main.ScreenLambda that takes the Scaffold's padding (4: the game home). */
fun PaddedContentLambda(padding: PaddingValues, kind: Int): @Composable () -> Unit = {
    ScreenLambda(padding, kind).invoke(rememberSystemUiController(), currentComposer, 0)
}
