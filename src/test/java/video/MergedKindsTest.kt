package video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.Lifecycle
import app.home.MainViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.shadows.ShadowToast
import start.Host
import support.AppTest

/** Kinds of the merged lambdas that a wrong kind once served, through the code that uses them. */
class MergedKindsTest : AppTest() {
    @Test
    fun mainActivitysViewModelBottomBarBorderAndCdnFailureToast() {
        enterMain().use { scenario ->
            scenario.onActivity { activity ->
                // EdgeToEdgeActivity's view model (once SwitchLambda kind 19) is the one its screens get from Koin.
                assertSame(activity.getViewModel<MainViewModel>(), activity.viewModel)
                // NovaBottomNavigation's SwitchLambda kind 8 draws the bar's top border line.
                val view = activity.window.decorView
                // The whole window is drawn into a bitmap the test can read pixel by pixel.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // A grey line between the white bar and the white page above it.
                assertTrue((view.height - 200 until view.height).any { bitmap.getPixel(2, it) != Color.WHITE })
            }
            // On resume a failing preview CDN check is told by a toast (SwitchLambda kind 27).
            server.stop()
            // STARTED then RESUMED gives the activity a fresh onResume.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            Host.settle(2.0)
            val toast = ShadowToast.getTextOfLatestToast()
            // "$toast" shows null in the message when no toast was made.
            assertTrue("$toast", toast?.startsWith("檢測預覽CDN狀態失敗: ") == true)
        }
    }
}
