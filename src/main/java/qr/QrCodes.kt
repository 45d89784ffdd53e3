package qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** The QR code of [text] as a black-on-white bitmap of [size] pixels a side. */
fun createQrCodeBitmap(text: String, size: Int = 512): Bitmap {
    // A margin of 1 leaves a one-module quiet border round the code.
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
    // Pixels are filled row by row: index it is x = it % size, y = it / size, so with size 512,
    // index 513 is (1, 1).
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}
