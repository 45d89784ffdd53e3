package home

import com.paulkman.nova.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import support.AppTest

class LaunchTest : AppTest() {
    @Test
    fun launchGoesThroughTheSplashAdToTheMainScreen() {
        launch(MainActivity::class.java).use {
            assertTrue(Host.texts().toString(), Host.await("進入"))
            Host.tap("進入")
            assertTrue(Host.texts().toString(), Host.await("首頁"))
            println("U " + Host.texts())
        }
    }
}
