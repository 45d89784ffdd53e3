package home

import account.navigator
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import support.AppTest
import ui.theme.AppColors
import ui.theme.ColorPalette
import ui.theme.GradientColors
import ui.theme.ThemeColors

class ThemeTest : AppTest() {
    /**
     * Filled by capture(); painted() reads the last frame captured.
     */
    private lateinit var screen: Bitmap

    /** Whether some pixel inside [label]'s bounds is within a small distance of [color]. */
    private fun painted(label: String, color: Color, node: Int = 0): Boolean {
        val r = nodes(label)[node].boundsInWindow
        val want = color.toArgb()
        // Compares the red, green and blue bytes (shifts 16, 8, 0) and ignores alpha; each must be
        // within 23 of 255 steps.
        fun near(p: Int) = listOf(16, 8, 0).all { s -> Math.abs((p shr s and 0xff) - (want shr s and 0xff)) < 24 }
        // Every pixel in the bounds is tried; bounds with no width or height give false.
        return (r.left.toInt() until r.right.toInt()).any { x -> (r.top.toInt() until r.bottom.toInt()).any { y -> near(screen.getPixel(x, y)) } }
    }

    @Test
    fun theMainScreenIsPaintedInTheThemesColoursAndStyles() {
        enterMainScreen().use { scenario ->
            click(nodes("劇情").first())
            assertTrue(Host.await("查看更多"))
            val capture = {
                scenario.onActivity {
                    val view = it.window.decorView
                    screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(screen))
                }
            }
            capture()
            val title = tokens().let { it[it.indexOf("劇情精選") + 2] }
            // Feed texts in the theme's typography, the section buttons in the CMS theme's button styles.
            assertTrue(painted(title, ThemeColors.textPrimary, 1))
            assertTrue(painted("劇情精選", ThemeColors.textPrimary))
            // Both ends of the gradient must show, not only one colour of it.
            assertTrue(painted("查看更多", GradientColors.colors.first()) && painted("查看更多", GradientColors.colors.last()))
            assertTrue(painted("換一換", ThemeColors.chipBackground) && painted("換一換", ThemeColors.textTertiary))
            // The head on its dark background, the selected tabs in the highlight colour.
            assertTrue(painted("劇情", ColorPalette.headerBackground) && painted("劇情", ThemeColors.highlight))
            assertTrue(painted("首頁", ThemeColors.highlight) && painted("我的", ThemeColors.textSecondary))
            // The comic detail's tags and chapter tabs in the comic theme's colours, not the accent.
            navigator.navigate("/comic?comicId=c5")
            assertTrue(Host.await("第1話"))
            // The frame is taken again; the earlier one still shows the feed.
            capture()
            // The negative check proves the accent surface colour is not used here.
            assertTrue(painted("#旅遊", Color.Black) && !painted("#旅遊", AppColors.surface))
            assertTrue(painted("第1話", ThemeColors.textPrimary) && !painted("第1話", AppColors.surface))
        }
    }
}
