package scratchw4

import com.paulkman.nova.MainActivity
import org.junit.Test
import org.koin.core.context.GlobalContext
import navigator.ChapterController
import start.Host
import support.AppTest

class ExploreW4Test : AppTest() {
    @Test
    fun explore() {
            val routes = (System.getProperty("w4.routes") ?: "/game;GameDetail;GameCategory;GameRanking;GameHistory;/short/list;ShortPlayer;/uploader?uploader-id=u1;/app-center;AppDetail;/actor-list;/producer-list;Entry;Panel;Tab;Themed;Feed;CardDetail;CardSettings").split(';')
            for (r in routes) {
        launch(MainActivity::class.java).use {
            Host.await("進入"); Host.tap("進入"); Host.await("首頁")
            val nav = GlobalContext.get().get<ChapterController>()
                val route: Any = when (r) {
                    "Entry" -> entry.EntryRoute
                    "Panel" -> panel.PanelRoute
                    "GameDetail" -> game.GameDetailRoute("g1", null, 0)
                    "GameCategory" -> game.GameCategoryRoute("休閒")
                    "GameRanking" -> game.GameRankingRoute
                    "GameHistory" -> game.GameHistoryRoute
                    "ShortPlayer" -> shorts.ShortPlayerRoute("s1", false)
                    "AppDetail" -> appcenter.AppCenterDetailRoute("app1")
                    "Tab" -> account.TabRoute(tabs.TabType.values()[0])
                    "Themed" -> account.ThemedRoute
                    "CardDetail" -> account.CardDetailRoute
                    "CardSettings" -> account.CardSettingsRoute
                    "Feed" -> feed.FeedRoute("發現結果", "tags", "劇情", null)
                    else -> r
                }
                try {
                    nav.navigate(route); Host.settle(4.0)
                    println("W4 ROUTE $r -> " + Host.texts())
                } catch (e: Throwable) { println("W4 ROUTE $r FAILED $e"); e.printStackTrace(System.out) }
            }
        }
    }
}
