package app.navigation

import androidx.compose.runtime.Composable
import app.idcard.showIdCardDialog
import app.qrcode.QrCode

/**
 * Shows the dialog for a user's id and QR code.
 */
val QrCodeDialogLambda: @Composable (String, QrCode, () -> Unit) -> Unit = { uid, qrcode, onDismiss ->
    showIdCardDialog(uid, qrcode.value, onDismiss)
}
