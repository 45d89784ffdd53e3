package comic

import account.navigator
import account.openMain
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import start.Host
import support.AppTest

class ScratchTest : AppTest() {
    fun png(name: String) {
        val v = Host.windows().first()
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888); v.draw(Canvas(b))
        File("/tmp/w3png/$name.png").apply { parentFile.mkdirs() }.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test fun pngs() {
        openMain().use {
            Host.tap("我的"); Host.settle(2.0); png("profile")
            Host.tap("商務合作"); Host.settle(2.0); png("coop")
            navigator.navigate("/comic/list?title=旅遊連載&tagIds=旅遊"); Host.settle(3.0); png("list")
            navigator.navigate("/comic?comicId=c5"); Host.settle(3.0); png("detail")
            navigator.navigate(ComicReadArgs.route("c5", "c5-1", false)); Host.settle(3.0); png("reader")
            navigator.navigate(routes.MyVideosRoute(model.ContentType.Like)); Host.settle(3.0); png("myvideos")
            navigator.navigate(account.CardSettingsRoute); Host.settle(3.0); png("settings")
        }
    }
}
