package account

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Host
import stubs.camera.CameraStandIn
import support.AppTest

class IdCardTest : AppTest() {
    @Test
    fun theIdCardDialogShowsTheUsersCodeAsAQrImage() {
        openMain().use {
            Host.tap("我的")
            Host.tap("身份卡")
            assertTrue(seen("用于找回帐号"))
            // Takes the last window root whose shown texts hold the dialog's notice, so the
            // dialog's own window is drawn rather than the screen under it.
            val dialog = Host.roots().last { root -> shown(root.semanticsOwner.unmergedRootSemanticsNode).any { "用于找回帐号" in it } }.view.rootView
            val image = Bitmap.createBitmap(dialog.width, dialog.height, Bitmap.Config.ARGB_8888)
            dialog.draw(Canvas(image))
            // getPixels fills the array row after row with a stride of the image width, the layout
            // RGBLuminanceSource reads.
            val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
            // decode throws when it finds no code, which fails the test as well.
            val read = QRCodeReader().decode(
                BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels))),
                mapOf(DecodeHintType.TRY_HARDER to true),
            )
            assertEquals(runBlocking { users.getProfile().qrCode }, read.text)
        }
    }

    @Test
    fun scanningAnIdCardSignsItsAccountIn() {
        CameraStandIn.install()
        openMain().use { scenario ->
            val card = register("scan01", "secret123")
            Host.tap("我的")
            Host.tap("找回帳號")
            assertTrue(seen("需要相機權限"))
            // Checks that only the camera permission was asked, grants it on the shadowed
            // application, then hands the grant back to the activity under the same request code.
            scenario.onActivity { activity ->
                val asked = shadowOf(activity).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
                shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            }
            Host.settle(2.0)
            CameraStandIn.showQrCode(card.getString("qrCode"))
            // The message on failure lists every shown text; the uid comes from the register
            // answer.
            assertTrue(shown().toString(), seen("用戶 ${card.getString("uid")}"))
            assertEquals("scan01", runBlocking { users.getProfile().account })
        }
    }
}
