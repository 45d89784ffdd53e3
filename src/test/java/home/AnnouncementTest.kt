/*
 * Checks that the home announcements show one at a time and that the second one's button opens its
 * link. It then checks the announcement is gone afterwards.
 */
package home

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import support.AppTest

class AnnouncementTest : AppTest() {
    @Test
    fun theAnnouncementsShowInTurnAndTheirButtonOpensItsLink() {
        enterMainScreen().use {
            assertTrue(Host.texts().toString(), Host.await("新版上線"))
            // The last matching node is taken, as the label may also match texts under the dialog.
            click(nodes("知道了").last())
            assertTrue(Host.texts().toString(), Host.await("邀請好友"))
            assertFalse("新版上線" in Host.texts())
            Host.tap("去邀請")
            // The record of started activities is read once.
            val page = started()
            assertEquals(Intent.ACTION_VIEW, page?.action)
            assertEquals(server.url() + "/web/invite", page?.dataString)
            Host.settle(2.0)
            assertFalse(Host.texts().toString(), "邀請好友" in Host.texts())
        }
    }
}
