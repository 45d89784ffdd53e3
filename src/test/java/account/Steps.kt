package account

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import java.time.Duration
import com.paulkman.nova.MainActivity
import navigator.ChapterController
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import start.Host
import support.AppTest

/** Launches the app and goes past the splash to the main screen, closing the dialogs it opens with. */
fun AppTest.openMain() = launch(MainActivity::class.java).also {
    Host.await("進入")
    Host.tap("進入")
    Host.await("首頁")
    Host.settle(2.0)
    for (label in listOf("稍後再說", "我知道了", "知道了")) if (label in Host.texts()) Host.tap(label)
}

/** The app's navigator, once the main screen has attached it. */
val navigator get() = GlobalContext.get().get<ChapterController>()

/** The view model of type [T] that the current destination holds. */
@Suppress("RestrictedApi")
inline fun <reified T> screenViewModel(): T =
    navigator.navController().currentBackStackEntry!!.viewModelStore.let { store -> store.keys().map { store[it] } }
        .filterIsInstance<T>().single()

/** Drags a finger on the activity's window from [fromY] to [toY] (pixels) at x 360, in [steps] moves of 16 ms. */
fun drag(fromY: Float, toY: Float, steps: Int = 10) {
    val view = Host.windows().first()
    val start = SystemClock.uptimeMillis()
    fun send(action: Int, y: Float) {
        val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, 360f, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    send(MotionEvent.ACTION_DOWN, fromY)
    for (i in 1..steps) send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / steps)
    send(MotionEvent.ACTION_UP, toY)
}
