/*
 * Wraps a screen's content and, while secure is true, sets FLAG_SECURE on the hosting Activity's
 * window. The flag is cleared when the effect is disposed or its keys change.
 */
package app.screen

import android.app.Activity
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/** Shows [content]; while [secure] is true the window is kept out of screenshots and recents. */
@Composable
fun ScreenContainer(secure: Boolean = false, content: @Composable () -> Unit) {
    val context = LocalContext.current
    DisposableEffect(context, secure) {
        var c = context
        // Unwraps ContextWrapper layers until an Activity is reached. If none is found, the window
        // is null and no flag is touched.
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        val window = (c as? Activity)?.window
        if (secure) window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        onDispose { if (secure) window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }
    content()
}
