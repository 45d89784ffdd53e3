/*
 * Shows a pending announcement as a modal dialog and passes the user's choice back as an optional
 * URL. Announcements collects the view model's announcement flow and renders AnnouncementDialog
 * while it holds a non-null value. Every action, including dismissal, first calls
 * dismissAnnouncement and then opens a web page only when a non-empty URL arrives. The dialog
 * reads LocalAnnouncementIcon, so a provider must sit above it. Which buttons appear, and which
 * URL each sends, depends on whether body and buttonText are empty.
 */
package app.announcement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.config.AnnouncementData
import app.home.MainViewModel
import app.ui.component.ButtonComponents
import app.ui.text.LinkTexts
import ui.theme.AppColors
import org.koin.androidx.compose.koinViewModel

/**
 * There is no usable default: reading current without a provider throws with this message, so any
 * caller of AnnouncementDialog must supply it through a CompositionLocalProvider.
 */
val LocalAnnouncementIcon = staticCompositionLocalOf<AnnouncementHeaderData> {
    error("No announcement icon provided")
}

@Composable
fun AnnouncementDialog(
    announcement: AnnouncementData,
    onAction: (String?) -> Unit,
) {
    // Remembered per onAction, so that dismissing with back or an outside tap reports null (no
    // link) without building a new lambda on each recomposition.
    val onDismissAction = remember(onAction) { { onAction(null) } }
    Dialog(
        onDismissRequest = onDismissAction
    ) {
        // The card has a fixed 308 by 460 dp size. Clipping after the background keeps the header
        // image inside the rounded corners.
        Column(
            modifier = Modifier
                .size(width = 308.dp, height = 460.dp)
                .background(Color.White, RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            val scrollState = rememberScrollState()
            // The header image is optional. When present it fills the width at a 308:100 ratio,
            // which is 100 dp tall at the full 308 dp, and it is cropped to fit.
            LocalAnnouncementIcon.current.headerImageRes?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(308f / 100f),
                    contentScale = ContentScale.Crop,
                )
            }
            val context = LocalContext.current
            // weight(1f) gives the title all the height left between the header and the buttons.
            // Scrolling is applied inside that bounded height, so long text scrolls instead of
            // pushing the buttons out. Links in the text open through toWebPage directly, without
            // calling onAction.
            LinkTexts.LinkText(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp),
                text = announcement.title,
                onLinkClick = { url -> context.toWebPage(url = url) },
                spanStyles = SpanStyle(color = AppColors.dialogGoldText, textDecoration = TextDecoration.Underline),
            )

            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                Alignment.TopStart
            ) {
                // body serves as the primary button label and buttonText as the secondary one;
                // null counts as empty.
                val primaryBtnTxt = announcement.body.orEmpty()
                val secondaryBtnTxt = announcement.buttonText.orEmpty()
                // When both labels are set, the secondary button on the left sends actionUrl and
                // the primary on the right sends detailUrl, each taking half the width. An empty
                // URL becomes null.
                if (primaryBtnTxt.isNotEmpty() && secondaryBtnTxt.isNotEmpty()) {
                    Row {
                        ButtonComponents.SecondaryButton(
                            modifier = Modifier.weight(1f),
                            title = secondaryBtnTxt,
                            onClick = {
                                onAction(announcement.actionUrl.orEmpty().takeIf { it.isNotEmpty() })
                            },
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        ButtonComponents.EnabledButton(
                            modifier = Modifier.weight(1f),
                            title = primaryBtnTxt,
                            onClick = {
                                onAction(announcement.detailUrl.orEmpty().takeIf { it.isNotEmpty() })
                            },
                        )
                    }
                } else if (primaryBtnTxt.isNotEmpty() || secondaryBtnTxt.isNotEmpty()) {
                    // With exactly one label set, a single full-width button appears. For example,
                    // an empty body with buttonText "OK" shows "OK" and sends actionUrl.
                    ButtonComponents.EnabledButton(
                        modifier = Modifier.fillMaxWidth(),
                        title = primaryBtnTxt.ifEmpty { secondaryBtnTxt },
                        onClick = {
                            // Each button text goes with its own link
                            val url = if (primaryBtnTxt.isNotEmpty()) announcement.detailUrl else announcement.actionUrl
                            onAction(url.orEmpty().takeIf { it.isNotEmpty() })
                        },
                    )
                } else {
                    // With neither label set, a button with fixed text only dismisses the dialog
                    // and reports null.
                    ButtonComponents.EnabledButton(
                        modifier = Modifier.fillMaxWidth(),
                        title = "我知道了",
                        onClick = remember(onAction) { { onAction(null) } },
                    )
                }
            }
        }
    }
}

@Composable
fun Announcements() {
    val viewModel = koinViewModel<MainViewModel>()
    // Starting from null means nothing shows until the flow emits. If the flow later emits null,
    // the dialog leaves composition.
    viewModel.announcement.collectAsState(initial = null).value?.let { announcement ->
        val context = LocalContext.current
        AnnouncementDialog(
            announcement = announcement,
            onAction = { url ->
                viewModel.dismissAnnouncement()
                if (url.isNullOrEmpty()) {
                    // With no URL, the dismissal above is the only effect.
                    Unit
                } else {
                    // Opens the link with the announcement title as the page title.
                    context.toWebPage(
                        url = url,
                        title = announcement.title,
                        exitFullScreenByBack = false,
                        purchaseIfApplicable = false,
                    )
                }
            }
        )
    }
}
