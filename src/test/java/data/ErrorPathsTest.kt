package data

import app.error.ServerError
import app.speed.data.NetworkClient
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import navigator.ChapterController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import repository.PageRepository
import start.Host
import support.AppTest

class ErrorPathsTest : AppTest() {
    /**
     * Runs block to its end and returns what it threw, or null if it returned.
     */
    private fun failure(block: suspend () -> Unit) = runCatching { runBlocking { block() } }.exceptionOrNull()

    @Test
    fun standInDownOrABadAnswerFailsAsTheScreensShowIt() {
        enterMain().use {
            val navigator = GlobalContext.get().get<ChapterController>()
            val pages = GlobalContext.get().get<PageRepository>()
            // An error the server answers is a ServerError with its message.
            assertEquals("novels n99 not found", (failure { pages.item<data.Novel>("novels", "n99") } as ServerError).message)

            server.stop()
            assertTrue(failure { pages.item<data.Novel>("novels", "n1") } is IOException)
            navigator.navigate("/novel?novel-id=n1")
            assertTrue(Host.texts().toString(), Host.await("載入失敗：網路連線異常，請稍後再試"))

            // A server that answers a body cut short, or an error as a gateway's page.
            val bad = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            bad.createContext("/") { exchange ->
                val body = if ("novels" in exchange.requestURI.path) "{\"items\":[{\"id\":" else "<html>Bad Gateway</html>"
                // A length of 0 in sendResponseHeaders means the body is sent chunked, so it may
                // be any length.
                exchange.sendResponseHeaders(if ("novels" in exchange.requestURI.path) 200 else 502, 0)
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            bad.start()
            try {
                GlobalContext.get().get<NetworkClient>().use("http://127.0.0.1:${bad.address.port}")
                // A non-JSON error page yields a message from the status code alone.
                assertEquals("HTTP 502", (failure { pages.item<game.Game>("games", "g1") } as ServerError).message)
                navigator.navigate("/novel/list?title=壞")
                // The cut-off body still fails the novel list screen with a load-failure line.
                assertTrue(Host.texts().toString(), Host.await("載入失敗"))
            } finally {
                bad.stop(0)
            }
        }
    }
}
