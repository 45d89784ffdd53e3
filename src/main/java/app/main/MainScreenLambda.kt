package app.main

import androidx.compose.runtime.Composable
import app.idcard.showIdCardDialog
import app.qrcode.QrCode

object MainScreenLambda {
    // Dialog content showing the user's ID card with its QR code
    val content: @Composable (uid: String, qrcode: QrCode, onDismiss: () -> Unit) -> Unit =
        { uid, qrcode, onDismiss ->
            showIdCardDialog(uid, qrcode, onDismiss)
        }
}
