package app.io

typealias ByteSource = okio.BufferedSource
