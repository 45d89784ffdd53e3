package home

import android.graphics.Bitmap
import android.graphics.Canvas
import com.paulkman.nova.MainActivity
import java.io.File
import org.junit.Test
import start.Host
import support.AppTest

class ExploreTest : AppTest() {
    fun shot(name: String) {
        val v = Host.windows().first()
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        File("/tmp/w1/$name.png").apply { parentFile.mkdirs() }.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("STEP $name: " + Host.texts())
    }
    fun t(label: String, name: String) {
        runCatching { Host.tap(label); Host.settle(3.0) }.onFailure { println("STEP $name FAILED " + it) }
        shot(name)
    }

    @Test
    fun explore() {
        launch(MainActivity::class.java).use {
            Host.await("進入")
            t("進入", "a0")
            t("我知道了", "a1")
            t("稍後再說", "a2")
            t("知道了", "a3")
            t("遊戲", "c4")
            t("發現", "c5")
            t("應用", "c6")
            t("我的", "c7")
            t("首頁", "c8")
            for ((i, l) in listOf("小鎮風箏", "劇情", "演員", "片商", "遊戲", "活動", "更多 >", "換一換", "查看更多").withIndex()) {
                t(l, "d$i")
                println("STEP started " + org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
                it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
                Host.settle(2.0)
                println("STEP back: " + Host.texts().take(12))
            }
        }
    }
}
