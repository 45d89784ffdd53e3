package comic

import account.drag
import account.navigator
import account.openMain
import account.screenViewModel
import app.comic.ComicReaderViewModel
import account.businesscoop.MyProfileViewModel
import org.junit.Test
import start.Host
import support.AppTest

class ScratchTest : AppTest() {
    fun st(vm: ComicReaderViewModel) = "items=${vm.uiState.value.items.map { it.chapterId + "/" + it.index }} first=${vm.listState.firstVisibleItemIndex} off=${vm.listState.firstVisibleItemScrollOffset} saved=${vm.savedPosition.value}"
    fun reader() {
        openMain().use {
            navigator.navigate("/comic/read?comic_id=c1&chapter_id=c1-1&recover_last_read_position=false")
            Host.settle(4.0)
            val vm = screenViewModel<ComicReaderViewModel>()
            println("S1 " + st(vm) + " " + Host.texts())
            drag(1200f, 400f); Host.settle(3.0)
            println("S2 " + st(vm) + " " + Host.texts())
            for (i in 1..8) { drag(1300f, 200f, 5); Host.settle(1.0) }
            Host.settle(3.0)
            println("S3 " + st(vm) + " " + Host.texts())
            navigator.back(); Host.settle(2.0)
            navigator.navigate("/comic/read?comic_id=c1&chapter_id=c1-1&recover_last_read_position=true")
            Host.settle(4.0)
            val vm2 = screenViewModel<ComicReaderViewModel>()
            println("S4 " + (vm2 === vm) + st(vm2) + " " + Host.texts())
        }
    }
    @Test fun profile() {
        openMain().use {
            Host.tap("我的"); Host.settle(3.0)
            val vm = screenViewModel<MyProfileViewModel>()
            println("P1 " + vm.refreshing.value + Host.texts())
            println("P0 " + Host.windows())
            vm.refresh(); println("PR " + vm.refreshing.value); Host.settle(3.0); println("PR2 " + vm.refreshing.value)
            fun top(l: String) = home.nodes(l).map { it.boundsInWindow.top }
            println("PT0 " + top("找回帳號") + top("guest"))
            drag(1200f, 300f, 30); Host.settle(1.0)
            println("PT1 " + top("找回帳號"))
            drag(700f, 1400f, 30)
            println("P2 " + vm.refreshing.value + vm + navigator.navController().currentBackStackEntry)
            Host.settle(0.5)
            println("P3 " + vm.refreshing.value)
            Host.settle(2.0)
            println("P4 " + vm.refreshing.value)
        }
    }
}
