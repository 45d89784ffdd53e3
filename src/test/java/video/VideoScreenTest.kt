/*
 * Opens VideoActivity for one video and checks the screen's texts in order. It seeks the player to
 * 5 s and waits until the position is stored. It then recreates the activity and checks that the
 * same PlayerHolder and position survive. A second test loads an unknown id and expects the error
 * text with 重試.
 */
package video

import app.playback.PlayerHolder
import com.paulkman.nova.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import start.Host
import support.AppTest

class VideoScreenTest : AppTest() {
    @Test
    fun showsTheVideoUnderItsBarAndKeepsThePosition() {
        // An empty cover-url is passed, so no cover address is given.
        launch(VideoActivity::class.java, "id" to "v1", "cover-url" to "").use { scenario ->
            assertTrue(Host.texts().toString(), Host.await("7702 次觀看 · 40:47 · 4156 讚"))
            // The player (its cover until the first frame), the details, and last the bar over the player.
            val details = listOf("海邊旅人", "收藏", "7702 次觀看 · 40:47 · 4156 讚", "美食", "劇情", "搞笑。")
            // Compared without distinct, so the title must appear both first and last.
            assertEquals(listOf("海邊旅人", "全螢幕") + details + "海邊旅人", Host.texts())
            lateinit var holder: PlayerHolder
            scenario.onActivity { holder = it.getViewModel() }
            holder.player.seekTo(5000)
            // Stored each second of real time (the delay runs off the main looper).
            repeat(20) { if (holder.positionFlow.value != 5000L) Host.settle(0.5) }
            assertEquals(5000L, holder.positionFlow.value)
            scenario.recreate()
            Host.settle(1.0)
            // assertSame shows the view model outlived the recreate, rather than a new one being
            // made.
            scenario.onActivity { assertSame(holder, it.getViewModel<PlayerHolder>()) }
            // The player keeps the 5000 ms position across the recreate.
            assertEquals(5000L, holder.player.currentPosition)
            assertTrue(Host.texts().toString(), Host.await("7702 次觀看"))
        }
    }

    @Test
    fun aFailedLoadShowsTheErrorBoundary() {
        launch(VideoActivity::class.java, "id" to "v404", "cover-url" to "").use {
            // An id the server does not know makes the load fail, so the error text and its 重試
            // action must show.
            assertTrue(Host.texts().toString(), Host.await("載入失敗，請檢查網路"))
            assertTrue(Host.texts().contains("重試"))
        }
    }
}
