package comic

import com.paulkman.nova.MainActivity
import navigator.ChapterController
import org.junit.Test
import org.koin.core.context.GlobalContext
import start.Host
import support.AppTest

class ScratchTest : AppTest() {
    @Test
    fun explore() {
        launch(MainActivity::class.java).use {
            Host.await("進入"); Host.tap("進入"); Host.await("首頁")
            Host.settle(3.0)
            println("S0 " + Host.texts())
            val nav = GlobalContext.get().get<ChapterController>()
            for (r in listOf<Any>("/comic/list?title=T&tagIds=搞笑&categoryIds=&sortBy=views&paymentType=&serial=&regionIds=",
                "/comic?comicId=c1", "/comic/read?comic_id=c1&chapter_id=c1-1&recover_last_read_position=false",
                account.AccountListRoute, account.AccountPageRoute, routes.MyVideosRoute(model.ContentType.values()[0]),
                account.IdCardRoute, account.CardDetailRoute, account.CardSettingsRoute, account.ThemedRoute)) {
                try {
                    nav.navigate(r); Host.settle(4.0); Host.roots().firstOrNull()?.let { v -> }
                    println("S " + r + " -> " + Host.texts()); nav.back(); Host.settle(1.0)
                } catch (e: Throwable) { println("S " + r + " FAIL " + e); e.printStackTrace() }
            }
        }
    }
}
