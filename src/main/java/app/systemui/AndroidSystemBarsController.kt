package app.systemui

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Shows and hides the system bars of [window] (none when the view has no window, as in a preview). */
class AndroidSystemBarsController(view: View, window: Window?) {
    /**
     * Null when there is no window; the bars are then left alone.
     */
    val windowInsetsController: WindowInsetsControllerCompat? =
        window?.let { WindowCompat.getInsetsController(it, view) }

    fun setNavigationBarsVisible(visible: Boolean) {
        // Without a controller this does nothing.
        val controller = windowInsetsController ?: return
        if (visible) controller.show(WindowInsetsCompat.Type.navigationBars())
        else controller.hide(WindowInsetsCompat.Type.navigationBars())
    }
}
