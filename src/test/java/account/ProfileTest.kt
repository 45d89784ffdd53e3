/*
 * Robolectric tests of the account tab. The first checks that a pull-down refresh picks up a login
 * made outside the UI and records the spinner's states as they change. The second checks that each
 * kind of the user's lists shows only the items added to it. The third checks the business page's
 * contact lines and the link its chat button opens.
 */
package account

import account.businesscoop.MyProfileViewModel
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Host
import support.AppTest

class ProfileTest : AppTest() {
    @Test
    fun pullingTheProfileDownReloadsItUnderTheSpinner() {
        openMain().use {
            Host.tap("我的")
            // The app starts signed in as a guest account.
            assertTrue(seen("guest-"))
            // Another session on the server: only a reload shows its account.
            register("reader01", "secret123")
            runBlocking { users.login("reader01", "secret123") }
            Host.settle(1.0)
            // After the settle the old account still shows, so a later sign of the new one can
            // only come from the refresh.
            assertFalse("reader01" in shown())
            val spinner = mutableListOf<Boolean>()
            // With Dispatchers.Unconfined, collect starts at once on this thread, so the current
            // false is recorded first and each later value as it is set.
            val watch = CoroutineScope(Dispatchers.Unconfined).launch {
                screenViewModel<MyProfileViewModel>().refreshing.collect { spinner += it }
            }
            // Pulls down from y 700 to y 1400, which starts the refresh.
            drag(700f, 1400f)
            assertTrue(shown().toString(), seen("reader01"))
            Host.settle(2.0)
            watch.cancel()
            // Exactly one refresh: the spinner turned on once and went off again.
            assertEquals(listOf(false, true, false), spinner)
        }
    }

    @Test
    fun myListsShowTheUsersItemsOfEachKind() {
        openMain().use {
            runBlocking {
                // A liked video, a liked comic and a favorite video, so the liked video tab must
                // show one title and not the other.
                users.addTo("like", "videos", "v1")
                users.addTo("like", "comics", "c2")
                users.addTo("favorite", "videos", "v2")
            }
            Host.tap("我的")
            Host.tap("我的喜歡")
            assertTrue(shown().toString(), seen("海邊旅人"))
            assertFalse("城市街角" in shown())
            Host.tap("漫畫")
            assertTrue(shown().toString(), seen("夜晚雨季物語"))
        }
    }

    @Test
    fun businessCooperationListsTheContactsAndOpensOne() {
        openMain().use {
            Host.tap("我的")
            Host.tap("商務合作")
            assertTrue(seen("廣告合作"))
            assertTrue(shown().toString(), shown().containsAll(listOf("內容合作 https://nova.example/chat/nova_cp", "商務洽談 https://nova.example/chat/nova_biz")))
            Host.tap("開始對話")
            // The chat button's intent is read off the shadowed application's record of started
            // activities.
            val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://nova.example/chat/nova_ads", opened.dataString)
        }
    }
}
