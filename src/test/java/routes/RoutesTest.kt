/*
 * Opens routes through ChapterController and checks what they show or start. The filter panel
 * turns two tag taps and a sort choice into a VideoListActivity intent. That intent's q extra
 * decodes through QueryCodec to the same choices. The account routes show a liked video, the
 * user's ID card and a themed page, all from UserRepository's data.
 */
package routes

import androidx.test.core.app.ApplicationProvider
import account.CardDetailRoute
import account.TabRoute
import account.ThemedRoute
import codec.QueryCodec
import com.paulkman.nova.VideoListActivity
import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import panel.PanelRoute
import repository.UserRepository
import start.Host
import support.AppTest
import tabs.TabType

class RoutesTest : AppTest() {
    @Test
    fun filterPanelOpensTheVideoListOfItsChoice() {
        enterMain().use {
            GlobalContext.get().get<ChapterController>().navigate(PanelRoute)
            assertTrue(Host.await("最多讚"))
            Host.tap("劇情")
            Host.tap("音樂")
            Host.tap("最多讚")
            Host.tap("確定")
            // Robolectric records started activities; nextStartedActivity takes the one the 確定 tap
            // launched.
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(VideoListActivity::class.java.name, started.component?.className)
            val query = QueryCodec.decode(started.getStringExtra("q")!!)
            // Tags are kept in tap order, and the 最多讚 choice maps to the sort key likes.
            assertEquals(listOf("劇情", "音樂"), query.tagIds)
            assertEquals("likes", query.sortBy)
        }
    }

    @Test
    fun accountRoutesShowTheUsersData() {
        enterMain().use {
            val navigator = GlobalContext.get().get<ChapterController>()
            val user = GlobalContext.get().get<UserRepository>()
            // Puts v12 in the user's liked videos before the route opens, so the list has an item
            // to show; runBlocking waits for the call to finish.
            runBlocking { user.addTo("like", "videos", "v12") }
            navigator.navigate(TabRoute(TabType.Like))
            assertTrue(Host.await("我的喜歡"))
            Host.settle(1.0)
            assertTrue(Host.await("月光小鎮"))
            // Tapping the liked item must start the video screen with that item's id v12.
            Host.tap("月光小鎮")
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals("v12", started.getStringExtra("id"))
            navigator.navigate(CardDetailRoute)
            // The expected uid is read from the same repository, so the card must show the
            // profile's own uid.
            assertTrue(Host.await("用戶 " + runBlocking { user.getProfile() }.uid))
            navigator.navigate(ThemedRoute)
            assertTrue(Host.await("廣告合作 https://nova.example/chat/nova_ads"))
        }
    }
}
