package app.qr_code

typealias QrCode = app.qrcode.QrCode
