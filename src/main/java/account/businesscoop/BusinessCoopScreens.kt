package account.businesscoop

import account.BusinessCoopDefaults
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.auth.IntentUtils
import app.compose.compose
import app.ui.component.BackgroundContainer
import app.ui.component.ButtonComponents
import theme.BusinessCoopScreenThemeData

/** The business cooperation page, in the lowered form the navigation code calls: [content] draws each contact. */
object BusinessCoopScreen {
    /**
     * Each contact goes to content with the current composer and 0 as its changed flags. The
     * changed argument passed in here goes unused.
     */
    fun Content(content: (Any?, Any?, Any?) -> Any?, composer: Composer, changed: Int) =
        composer.compose { BusinessCoopScaffold { item -> content(item, currentComposer, 0) } }
}

/** The business cooperation page with the default contact items, in the lowered form the screen dispatcher calls. */
object BusinessCoopScreens {
    /**
     * With a null composer this throws IllegalStateException before anything is drawn.
     */
    fun BusinessCoopScreen(modifier: Modifier, composer: Composer?, changed: Int) =
        checkNotNull(composer).compose { Box(modifier) { BusinessCoopScaffold(BusinessCoopDefaults.item) } }
}

/** The page's top bar: title and back arrow. */
@Composable
fun BusinessCoopTopBar(vm: BusinessCoopContactsViewModel) = Box(Modifier.fillMaxWidth(), content = BusinessCoopTopBarContent(vm))

/** One contact ("title link"): its text and the "start conversation" button, which opens its link. */
@Composable
fun BusinessCoopItem(contact: String) {
    val theme = BusinessCoopScreenThemeData()
    val context = LocalContext.current
    BackgroundContainer(Modifier.fillMaxWidth(), background = theme.listTileBackground, shape = theme.itemShape) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text all the width left after the 120 dp button.
            Text(contact, Modifier.weight(1f), style = theme.bodyStyle ?: TextStyle.Default)
            ButtonComponents.EnabledButton(Modifier.width(120.dp), theme.buttonStyle, theme.buttonText) {
                // The link is the text after the last space: "A B" opens "B". A contact with no
                // space opens its whole text.
                IntentUtils.openUrl(context, contact.substringAfterLast(' '))
            }
        }
    }
}

/** What a business cooperation list's two click targets do. */
interface BusinessCoopListViewModel {
    fun onPrimaryAction()

    fun onSecondaryAction()
}
