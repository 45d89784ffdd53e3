/*
 * For one actor and one producer, it opens their list route, taps the person and records the
 * intent that starts. After the main scenario closes, each intent must target VideoListActivity
 * with a query naming that person's key. Each intent is then launched on its own to check the
 * exact video titles shown.
 */
package video

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.ComicPageKey
import codec.QueryCodec
import com.paulkman.nova.VideoListActivity
import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import start.Host
import support.AppTest

class PeopleListTest : AppTest() {
    @Test
    fun anActorOrAProducerOpensTheirVideos() {
        // Maps each route to the person's key and shown name; mapOf keeps insertion order, so
        // values line up by position with the recorded intents and with the videos list.
        val people = mapOf("/actor-list" to ("a2" to "演員2"), "/producer-list" to ("p4" to "片商4"))
        val started = mutableListOf<Intent>()
        enterMain().use {
            people.forEach { (route, person) ->
                GlobalContext.get().get<ChapterController>().navigate(route)
                assertTrue(Host.texts().toString(), Host.await(person.second))
                Host.tap(person.second)
                started += shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            }
        }
        val videos = listOf(listOf("海邊旅人", "風箏海邊", "雨季列車"), listOf("海邊旅人", "夜晚列車", "街角城市", "咖啡雨季", "風箏海邊", "夏日雨季", "旅人夜晚"))
        // The two zips pair each intent with its person and expected titles by position.
        started.zip(people.values).zip(videos).forEach { (it, titles) ->
            val (intent, person) = it
            assertEquals(VideoListActivity::class.java.name, intent.component?.className)
            assertEquals(listOf(ComicPageKey(person.first)), QueryCodec.decode(intent.getStringExtra("q")!!).actorKeys)
            ActivityScenario.launch<VideoListActivity>(intent).use {
                // Waits for the last expected title, so the whole list has loaded before texts are
                // compared.
                assertTrue(Host.texts().toString(), Host.await(titles.last()))
                // The deduplicated texts must equal the titles, then the person's name, in exactly
                // that order.
                assertEquals(titles + person.second, Host.texts().distinct())
            }
        }
    }
}
