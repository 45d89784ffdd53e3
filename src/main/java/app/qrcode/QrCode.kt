package app.qrcode

/** The code of a user's ID card, drawn as a QR code; [value] is the text it encodes. */
data class QrCode(val value: String)
