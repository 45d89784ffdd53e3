/*
 * Builds the ID-card screens: a dialog for a uid and its card code, a page that either shows the
 * signed-in user's card or scans one with the back camera, and the account settings that lead to
 * both. The signed-in card comes from MyProfileViewModel's profile. During a scan the camera view
 * is handed the CameraState, the SessionViewModel and a toast callback, and whatever account the
 * session then publishes is shown as a card. The save action draws a view to a bitmap and writes
 * it as a PNG to the shared pictures collection off the main thread.
 */
package app.idcard

import account.CardDetailRoute
import account.IdCardRoute
import account.businesscoop.BusinessCoopViewModel
import account.businesscoop.CameraPermissionRequest
import account.businesscoop.MyProfileViewModel
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auth.IntentUtils
import app.auth.showToast
import app.compose.compose
import app.navigation.NavGraphBuilderAction
import app.qrcode.QrCode
import camera.CameraState
import components.TopBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.Navigator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import scanresult.ScanResultCallback
import session.SessionViewModel

/** The ID-card dialog of a user's [uid] and ID-card code. */
@Composable
fun showIdCardDialog(uid: String, qrcode: String, onDismiss: () -> Unit) = ShowIdCardDialog(uid, qrcode, onDismiss)

/**
 * Takes the code wrapped in QrCode and passes its value string to the same dialog as the String
 * overload.
 */
@Composable
fun showIdCardDialog(uid: String, qrcode: QrCode, onDismiss: () -> Unit) = ShowIdCardDialog(uid, qrcode.value, onDismiss)

/** The save button's action: draws [view] into a bitmap and stores it in the pictures collection. */
fun saveScreenshotClick(scope: CoroutineScope, view: View, context: Context): () -> Unit = {
    val bitmap = view.drawToBitmap()
    scope.launch {
        // The bitmap was drawn synchronously when the click happened, so the saved picture is what
        // was on screen at that moment. Any exception from saveToPictures, including its
        // checkNotNull failures, becomes false here, so the user sees the failure toast instead of
        // a crash.
        val saved = withContext(Dispatchers.IO) { runCatching { saveToPictures(context, bitmap) }.isSuccess }
        context.showToast(if (saved) "已保存到相冊" else "保存失敗")
    }
}

/**
 * Inserts a new MediaStore image row first, then streams the PNG into it; if insert or
 * openOutputStream returns null, checkNotNull throws an IllegalStateException for the caller to
 * catch.
 */
private fun saveToPictures(context: Context, bitmap: Bitmap) {
    val values = ContentValues().apply {
        // The millisecond timestamp gives saves made at different moments different file names.
        put(MediaStore.Images.Media.DISPLAY_NAME, "id_card_${System.currentTimeMillis()}.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    val resolver = context.contentResolver
    val uri = checkNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
    checkNotNull(resolver.openOutputStream(uri)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * Forwards to IntentUtils.openUrl; the settings screen uses it for the site row.
 */
fun Context.openUrl(url: String) = IntentUtils.openUrl(this, url)

/** The user's ID card as a page, in the lowered form the screen dispatcher calls. */
object IdCardScreens {
    // Throws if composer is null; otherwise composes IdCardScreen centred inside a Box with the
    // given modifier.
    fun IdCardContent(modifier: Modifier, composer: Composer?, changed: Int) =
        checkNotNull(composer).compose { Box(modifier) { IdCardScreen() } }
}

/** The signed-in user's ID card; closing it goes back. */
@Composable
fun IdCardScreen() {
    // Stays null until the profile loads, and nothing is drawn until then.
    val profile by koinViewModel<MyProfileViewModel>().profile.collectAsStateWithLifecycle()
    val navigator = koinInject<Navigator>()
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Dismissing the dialog goes back, and the hosting View is handed over along with the uid
        // and card code.
        profile?.let { DialogContent(it.uid, it.qrCode, navigator::back, LocalView.current) }
    }
}

/**
 * The ID-card route: with [dialogOnly] the user's card through [showIdCard]; otherwise the camera
 * scans a saved card (after asking for the camera), and the account it finds is shown as a card.
 */
@Composable
fun IdCardPage(dialogOnly: Boolean, showIdCard: @Composable (String, String, () -> Unit) -> Unit) {
    val navigator = koinInject<Navigator>()
    // With dialogOnly the early return means no camera state, permission launcher or session is
    // ever created.
    if (dialogOnly) {
        val profile by koinViewModel<MyProfileViewModel>().profile.collectAsStateWithLifecycle()
        profile?.let { showIdCard(it.uid, it.qrCode, navigator::back) }
        return
    }
    val context = LocalContext.current
    // Kept across recompositions; its permissionGranted flag chooses between the camera preview
    // and the permission message.
    val cameraState = remember { CameraState() }
    val session = koinViewModel<SessionViewModel>()
    // A denial writes false, so the page keeps showing the message instead of the camera.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        cameraState.permissionGranted.value = it
    }
    // Runs once for each launcher instance. An already granted permission is recorded without
    // prompting; otherwise CameraPermissionRequest, bound to the launcher, is invoked as a suspend
    // block in this effect's scope.
    LaunchedEffect(launcher) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraState.permissionGranted.value = true
        } else {
            @Suppress("UNCHECKED_CAST")
            (CameraPermissionRequest(launcher, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
    Column(Modifier.fillMaxSize()) {
        TopBar(title = "掃描身份卡", modifier = Modifier.statusBarsPadding(), navigativeHandler = navigator::back)
        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            if (cameraState.permissionGranted.value) {
                CameraView(cameraState, session)
            } else {
                Text("需要相機權限才能掃描身份卡", Modifier.padding(16.dp))
            }
        }
        // A session error is shown under the camera, and tapping it asks cameraState to rescan
        // with the session.
        session.error.value?.let {
            Text(it, Modifier.fillMaxWidth().clickable { cameraState.rescan(session) }.padding(16.dp))
        }
    }
    val account by session.account.collectAsStateWithLifecycle()
    // Once the session holds an account, its card is shown on top of the scanner, and dismissing
    // it goes back.
    account?.let { showIdCard(it.uid, it.qrCode, navigator::back) }
}

/** The back camera's preview; each frame goes to the QR analyzer until a code is found. */
@Composable
private fun CameraView(cameraState: CameraState, session: SessionViewModel) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Waits for the provider, so the camera branch's get() does not block the main thread.
    val provider by produceState<Any?>(null, context) {
        // value is set to the future itself, not to the provider, and only after the listener
        // fires on the main executor.
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({ value = future }, ContextCompat.getMainExecutor(context))
    }
    // Until the future completes, CameraView composes nothing.
    val future = provider ?: return
    // The callback is remembered per context and only shows the recognised-card toast.
    val callback = remember(context) { ScanResultCallback { context.showToast("已識別身份卡") } }
    // factory runs once to build the PreviewView. onRelease unbinds every use case from the
    // process camera provider when the view leaves composition.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { NavGraphBuilderAction(future, owner, cameraState, session, callback, 1).invoke(it) as PreviewView },
        onRelease = { ProcessCameraProvider.getInstance(it.context).get().unbindAll() },
    )
}

/** The account settings: the user's ID card, account recovery by ID card, and the official site. */
@Composable
fun AccountSettingsScreen() {
    val navigator = koinInject<Navigator>()
    val context = LocalContext.current
    // Reads the current domain of siteInfo once during this composition.
    val site = koinViewModel<BusinessCoopViewModel>().siteInfo.value.domain
    Column(Modifier.fillMaxSize()) {
        TopBar(title = "設定", modifier = Modifier.statusBarsPadding(), navigativeHandler = navigator::back)
        SettingRow("身份卡") { navigator.navigate(CardDetailRoute) }
        SettingRow("掃描身份卡找回帳號") { navigator.navigate(IdCardRoute) }
        SettingRow("官網地址：https://$site") { context.openUrl("https://$site") }
    }
}

@Composable
private fun SettingRow(text: String, onClick: () -> Unit) {
    // Padding is applied after clickable, so the touch area includes the 16dp padding.
    Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp))
}
