/*
 * Decodes QR codes from CameraX analysis frames with ZXing. It reads only the first plane, as
 * greyscale luminance, and passes any decoded text to the callback.
 */
package analysis

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/** Looks for a QR code in each camera frame (its luminance plane) and hands the decoded text to [onCode]. */
class FrameAnalyzer(private val onCode: (String) -> Unit) : ImageAnalysis.Analyzer {
    private val reader = QRCodeReader()

    override fun analyze(image: ImageProxy) {
        // use closes the frame after analysis, which CameraX needs before it delivers the next
        // frame.
        image.use {
            val plane = it.planes[0]
            // duplicate leaves the image buffer's own position untouched while the copy is read
            // from the start.
            val buffer = plane.buffer.duplicate().apply { rewind() }
            val bytes = ByteArray(buffer.remaining()).also(buffer::get)
            // The row stride is passed as the data width, so padding at the end of each row is
            // skipped when cropping to the frame's width and height.
            val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, it.height, 0, 0, it.width, it.height, false)
            val text = try {
                reader.decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: ReaderException) {
                null
            } finally {
                // reset clears the reader's state before the next frame, whether or not decoding
                // worked.
                reader.reset()
            }
            text?.let(onCode)
        }
    }
}
