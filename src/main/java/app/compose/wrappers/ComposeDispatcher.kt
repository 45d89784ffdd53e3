// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.wrappers

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

import account.businesscoop.BusinessCoopScreens
import account.businesscoop.MyProfileScreenKt
import app.home.HomeSupport
import app.idcard.IdCardScreens
import app.layout.LayoutSections
import app.section.SectionScreens
import app.ui.common.CommonScreens
import ui.video.MainScreenSupport
import app.ui.widget.WidgetCards
import app.ui.widget.WidgetLists
import app.viewmodel.ViewModelCards
import app.viewmodel.ViewModelDialogs
import app.viewmodel.ViewModelPanels
import app.viewmodel.ViewModelScreens

// Restart lambda for the composables that take only a modifier; the selector picks which one.
class ComposeDispatcher(
    val modifier: Modifier,
    val changed: Int,
    val selector: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    /**
     * Compose calls this to restart the group. The Int argument is ignored and the mask captured
     * at construction is used, with bit 0 set on the next line, so 4 becomes 5 before
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer?, unused: Int) {
        val flags = updateChangedFlags(changed or 1)
        // Only the number ties a selector to its target. Cases 0 to 28 are listed and any other
        // value, including negatives, renders WidgetList, so inserting or renumbering a case
        // changes what existing instances draw.
        when (selector) {
            // Every target receives just the stored modifier, the composer and the flags, so each
            // composable listed here must take exactly one Modifier parameter.
            0 -> { LaunchScreens.LaunchContent(modifier, composer, flags) }
            1 -> { LaunchScreens.LaunchHeader(modifier, composer, flags) }
            2 -> { LaunchScreens.LaunchFooter(modifier, composer, flags) }
            3 -> { LaunchScreens.LaunchBanner(modifier, composer, flags) }
            4 -> { LaunchScreens.LaunchPlaceholder(modifier, composer, flags) }
            5 -> { LaunchScreens.LaunchLoading(modifier, composer, flags) }
            6 -> { MainScreenSupport.MainScreen(modifier, composer, flags) }
            7 -> { IdCardScreens.IdCardContent(modifier, composer, flags) }
            8 -> { CommonScreens.CommonContent(modifier, composer, flags) }
            9 -> { MyProfileScreenKt.MyProfileScreen(modifier, composer, flags) }
            10 -> { BusinessCoopScreens.BusinessCoopScreen(modifier, composer, flags) }
            11 -> { SectionScreens.SectionContent(modifier, composer, flags) }
            12 -> { ViewModelScreens.StatusContent(modifier, composer, flags) }
            13 -> { ViewModelCards.CardList(modifier, composer, flags) }
            14 -> { ViewModelCards.CardGrid(modifier, composer, flags) }
            15 -> { ViewModelPanels.PanelHeader(modifier, composer, flags) }
            16 -> { ViewModelPanels.PanelBody(modifier, composer, flags) }
            17 -> { ViewModelPanels.PanelFooter(modifier, composer, flags) }
            18 -> { ViewModelPanels.PanelEmpty(modifier, composer, flags) }
            19 -> { ViewModelPanels.PanelError(modifier, composer, flags) }
            20 -> { ViewModelDialogs.DialogContent(modifier, composer, flags) }
            21 -> { LayoutSections.TopSection(modifier, composer, flags) }
            22 -> { LayoutSections.BottomSection(modifier, composer, flags) }
            23 -> { HomeSupport.HomeContent(modifier, composer, flags) }
            24 -> { HomeSupport.HomeHeader(modifier, composer, flags) }
            25 -> { HomeSupport.HomeTabs(modifier, composer, flags) }
            26 -> { HomeSupport.HomeEmpty(modifier, composer, flags) }
            27 -> { HomeSupport.HomeLoading(modifier, composer, flags) }
            // This is the last explicit case; 29 and every unlisted value fall through to the else
            // branch.
            28 -> { WidgetCards.WidgetCard(modifier, composer, flags) }
            else -> { WidgetLists.WidgetList(modifier, composer, flags) }
        }
    }
}
