/*
 * Composes three parts of the profile tab from the account theme: the header with the user's name
 * and the sign-up and ID-card buttons, the row of the user's three lists, and the more-services
 * tiles. Each theme resource that is null falls back to a bundled drawable. The header and the
 * ID-card dialog share CoreViewModel's pending dialog: the ID-card button stores a QrCode there,
 * and the header shows the dialog while that value is a QrCode and a profile is loaded. Navigation
 * is left to the callbacks the caller passes in.
 */
package account.businesscoop

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.idcard.showIdCardDialog
import app.qrcode.QrCode
import app.ui.component.BackgroundContainer
import app.ui.component.ButtonComponents
import data.UserProfile
import kotlinx.coroutines.flow.StateFlow
import model.ContentType
import nova.app.R
import org.koin.androidx.compose.koinViewModel
import theme.LocalAccountScreenThemeData
import theme.LocalProfileHeaderStyle
import ui.video.ActionReference

/** The profile's head: logo, settings, the user's name and uid, sign-up and the ID card. */
@Composable
internal fun ProfileHeader(profile: StateFlow<UserProfile?>, onSetting: () -> Unit, onSignUp: () -> Unit) {
    val theme = LocalAccountScreenThemeData.current
    // Collected with the lifecycle, so the header recomposes when the profile flow changes; the
    // value is null until a profile loads.
    val user by profile.collectAsStateWithLifecycle()
    // A Koin view model, so the pending dialog survives recomposition of this header.
    val core = koinViewModel<CoreViewModel>()
    // A header style from the composition local, when one is provided, overrides the theme's head
    // background.
    BackgroundContainer(Modifier.fillMaxWidth(), background = LocalProfileHeaderStyle.current ?: theme.headBackground) {
        Column(Modifier.fillMaxWidth().statusBarsPadding().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(theme.logoRes ?: R.drawable.img_account_logo), null, Modifier.height(28.dp))
                Spacer(Modifier.weight(1f))
                IconButton(onClick = onSetting) {
                    Icon(painterResource(theme.settingIconRes ?: R.drawable.ic_setting), "設定", tint = theme.headerTextColor)
                }
            }
            // With no profile loaded, the name shows a fixed guest label and the uid line shows
            // only its prefix.
            Text(user?.nickname ?: "訪客", Modifier.padding(top = 8.dp), style = theme.nicknameTextStyle)
            Text("用戶 ${user?.uid.orEmpty()}", color = theme.headerTextColor)
            Row(Modifier.padding(top = 12.dp)) {
                ButtonComponents.EnabledButton(Modifier.weight(1f), theme.vipButtonStyle, "註冊帳號", onClick = onSignUp)
                Spacer(Modifier.width(12.dp))
                // The button is disabled until a profile is loaded. A click stores the user's QR
                // code as the pending dialog, which the check below turns into the ID-card dialog.
                ButtonComponents.EnabledButton(
                    Modifier.weight(1f),
                    style = theme.vipButtonStyle,
                    title = "身份卡",
                    enabled = user != null,
                    onClick = { user?.let { core.pendingDialog.value = QrCode(it.qrCode) } },
                )
            }
        }
    }
    // The safe cast ignores any other kind of pending value, so only a QrCode opens the ID-card
    // dialog.
    val code = core.pendingDialog.value as? QrCode
    val shown = user
    // Both the code and the profile must be non-null. If the profile turns null, the dialog is not
    // composed, but the pending value remains.
    if (code != null && shown != null) showIdCardDialog(shown.uid, code, ActionReference(2, core))
}

/** The user's lists: likes, history and favourites, each opening its my-videos screen. */
@Composable
internal fun MyListsRow(open: (Any) -> Unit) {
    val theme = LocalAccountScreenThemeData.current
    // mapOf keeps insertion order, so the tiles show likes, history, then favourites.
    val icons = mapOf(
        ContentType.Like to (theme.likeIconRes ?: R.drawable.img_account_like),
        ContentType.History to (theme.historyIconRes ?: R.drawable.img_account_history),
        ContentType.Favorite to (theme.favoriteIconRes ?: R.drawable.img_account_favorite),
    )
    Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        // Each tile passes its ContentType to open; MyProfileViewModel wires open to its my-videos
        // callback.
        icons.forEach { (type, icon) -> MoreServiceItem(icon, type.title, Modifier.weight(1f)) { open(type) } }
    }
}

/** "More services": share the app, the app center, business cooperation and the ID-card scan. */
@Composable
internal fun MoreServices(onAppCenter: () -> Unit, onBusinessCoop: () -> Unit, onIdCard: () -> Unit) {
    val theme = LocalAccountScreenThemeData.current
    val context = LocalContext.current
    // Read from BusinessCoopViewModel's site info on each composition; the share text below is
    // built from this domain.
    val site = koinViewModel<BusinessCoopViewModel>().siteInfo.value.domain
    Column((theme.menuCardModifier ?: Modifier).padding(8.dp).fillMaxWidth()) {
        Text("更多服務", Modifier.padding(8.dp), style = theme.menuTitleTextStyle)
        Row(Modifier.fillMaxWidth()) {
            val tile = Modifier.weight(1f)
            MoreServiceItem(theme.shareIconRes ?: R.drawable.img_account_share, "分享", tile) {
                // Shared as plain text: the https scheme followed by the domain read above.
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://$site")
                // The new-task flag lets the chooser start even when the context is not an
                // activity.
                context.startActivity(Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            MoreServiceItem(theme.appCenterIconRes ?: R.drawable.img_account_app_center, "應用中心", tile, onAppCenter)
            MoreServiceItem(theme.businessCoopIconRes ?: R.drawable.img_account_business_coop, "商務合作", tile, onBusinessCoop)
            // Unlike the other tiles, this icon has no theme override.
            MoreServiceItem(R.drawable.img_id_card_scan, "找回帳號", tile, onIdCard)
        }
    }
}
