/*
 * Fakes a CameraX back camera for tests: install registers proxy-built camera parts, each image
 * analysis gets its own FrameReader, and show or showQrCode puts one frame into every open reader,
 * which then calls its listener on that listener's executor.
 */
package stubs.camera

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import androidx.camera.core.DynamicRange
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.impl.CameraConfigs
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.MutableLiveData
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Stand-in for the device's camera, which the Robolectric host doesn't have: a CameraX setup with
 * one back camera that binds any use case. Its image analysis reads frames from here, not from a
 * sensor: [show] hands every bound analyzer one grey frame, [showQrCode] one holding a QR code.
 * Call [install] before the app asks for ProcessCameraProvider.
 */
object CameraStandIn {
    private const val ID = "0"
    private val readers = CopyOnWriteArrayList<FrameReader>()

    fun install() = ProcessCameraProvider.configureInstance(
        CameraXConfig.Builder()
            .setCameraFactoryProvider { _, _, _, _, _, _ -> factory }
            .setDeviceSurfaceManagerProvider { _, _, _ -> surfaceManager }
            .setUseCaseConfigFactoryProvider { useCaseConfigFactory }
            .build(),
    )

    /** Hands each bound analyzer a frame of [width] x [height] luminance bytes. */
    fun show(luminance: ByteArray, width: Int, height: Int) = readers.forEach { it.post(luminance, width, height) }

    /** Hands each bound analyzer a frame showing the QR code of [text]. */
    fun showQrCode(text: String, size: Int = 480) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        show(ByteArray(size * size) { if (matrix[it % size, it / size]) 0 else -1 }, size, size)
    }

    /** An [T] answering what [answer] knows; other methods by their default or an empty value. */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<out Any?>) -> Any?): T {
        val handler = InvocationHandler { self, method, args ->
            val arguments = args ?: emptyArray()
            when {
                method.name == "equals" -> self === arguments[0]
                method.name == "hashCode" -> System.identityHashCode(self)
                method.name == "toString" -> "CameraStandIn"
                else -> answer(method.name, arguments).takeIf { it != Unit }
                    ?: if (method.isDefault) InvocationHandler.invokeDefault(self, method, *arguments) else empty(method.returnType)
            }
        }
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), handler) as T
    }

    private fun empty(type: Class<*>): Any? = when (type) {
        Boolean::class.javaPrimitiveType -> false
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        List::class.java -> emptyList<Any>()
        Set::class.java -> emptySet<Any>()
        else -> null
    }

    private val size = Size(640, 480)

    private val cameraInfo: CameraInfoInternal = proxy { name, _ ->
        when (name) {
            "getCameraId" -> ID
            "getLensFacing" -> CameraSelector.LENS_FACING_BACK
            "getCameraSelector" -> CameraSelector.DEFAULT_BACK_CAMERA
            "getImplementationType" -> "CameraStandIn"
            "getSupportedResolutions" -> listOf(size)
            "getSupportedOutputFormats" -> setOf(ImageFormat.YUV_420_888, ImageFormat.PRIVATE, ImageFormat.JPEG)
            "getSupportedDynamicRanges" -> setOf(DynamicRange.SDR)
            "getCameraQuirks" -> Quirks(emptyList())
            "getTimebase" -> Timebase.UPTIME
            "getSensorRect" -> Rect(0, 0, size.width, size.height)
            "getTorchState" -> MutableLiveData(0)
            "getCameraState", "getZoomState" -> MutableLiveData<Any>()
            else -> Unit
        }
    }

    private val camera: CameraInternal = run {
        val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
        proxy { name, _ ->
            when (name) {
                "open" -> state.postValue(CameraInternal.State.OPEN)
                "close" -> state.postValue(CameraInternal.State.CLOSED)
                "release" -> Futures.immediateFuture<Void>(null)
                "getCameraState" -> state
                "getCameraInfoInternal", "getCameraInfo" -> cameraInfo
                "getCameraControlInternal", "getCameraControl" -> CameraControlInternal.DEFAULT_EMPTY_INSTANCE
                "getExtendedConfig" -> CameraConfigs.defaultConfig()
                else -> Unit
            }
        }
    }

    private val factory: CameraFactory = proxy { name, _ ->
        when (name) {
            "getCamera" -> camera
            "getAvailableCameraIds" -> setOf(ID)
            "getCameraCoordinator" -> proxy<androidx.camera.core.concurrent.CameraCoordinator> { _, _ -> Unit }
            "getCameraPresenceSource" -> ConstantObservable.withValue(listOf(CameraIdentifier.create(ID, null, null)))
            else -> Unit
        }
    }

    private val surfaceManager: CameraDeviceSurfaceManager = proxy { name, args ->
        when (name) {
            "transformSurfaceConfig" -> SurfaceConfig.create(SurfaceConfig.ConfigType.YUV, SurfaceConfig.ConfigSize.VGA)
            "getSuggestedStreamSpecs" -> SurfaceStreamSpecQueryResult(
                (args[3] as Map<*, *>).keys.associate { it as UseCaseConfig<*> to StreamSpec.builder(size).build() },
                emptyMap(),
                30,
            )
            else -> Unit
        }
    }

    /** Image analysis reads its images from a [FrameReader]. */
    private val useCaseConfigFactory = UseCaseConfigFactory { _, _ ->
        val options = MutableOptionsBundle.create()
        options.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfig.OptionUnpacker { _, _, _ -> })
        options.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, CaptureConfig.OptionUnpacker { _, _ -> })
        options.insertOption(
            ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
            ImageReaderProxyProvider { width, height, format, queueDepth, _ -> FrameReader(width, height, format, queueDepth) },
        )
        OptionsBundle.from(options)
    }

    private class FrameReader(
        private val width: Int,
        private val height: Int,
        private val format: Int,
        private val queueDepth: Int,
    ) : ImageReaderProxy {
        private val surface = Surface(SurfaceTexture(0))
        private var latest: ImageProxy? = null
        private var listener: ImageReaderProxy.OnImageAvailableListener? = null
        private var executor: Executor? = null

        init {
            readers += this
        }

        fun post(luminance: ByteArray, width: Int, height: Int) {
            synchronized(this) { latest = Frame(luminance, width, height) }
            val listener = listener ?: return
            executor?.execute { listener.onImageAvailable(this) }
        }

        override fun acquireLatestImage(): ImageProxy? = synchronized(this) { latest.also { latest = null } }

        /**
         * Returns the one frame that acquireLatestImage would give, so at most one frame is ever
         * held; a real ImageReaderProxy queues up to getMaxImages images and hands out the oldest.
         */
        override fun acquireNextImage(): ImageProxy? = acquireLatestImage()

        override fun close() {
            readers -= this
        }

        override fun getHeight() = height

        override fun getWidth() = width

        override fun getImageFormat() = format

        override fun getMaxImages() = queueDepth

        /**
         * Nothing drawn into this Surface ever reaches the reader, since frames arrive only
         * through post; a real reader's surface is where its images come from.
         */
        override fun getSurface() = surface

        override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
            this.listener = listener
            this.executor = executor
        }

        override fun clearOnImageAvailableListener() {
            listener = null
        }
    }

    /** A YUV frame: [luminance] as the Y plane, U and V grey. */
    private class Frame(luminance: ByteArray, private val width: Int, private val height: Int) : ImageProxy {
        private var crop = Rect(0, 0, width, height)
        private val chroma = plane(ByteBuffer.wrap(ByteArray(width * height / 2) { -128 }), width, 2)
        private val planes = arrayOf(plane(ByteBuffer.wrap(luminance), width, 1), chroma, chroma)
        private val info = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()

            // Read anew on each call, so one frame's timestamp changes between calls, while a real
            // ImageInfo keeps one fixed capture time per image.
            override fun getTimestamp() = System.nanoTime()

            override fun getRotationDegrees() = 0

            override fun populateExifData(exifBuilder: androidx.camera.core.impl.utils.ExifData.Builder) {
                exifBuilder.setOrientationDegrees(0)
            }
        }

        private fun plane(buffer: ByteBuffer, rowStride: Int, pixelStride: Int) = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = rowStride

            override fun getPixelStride() = pixelStride

            override fun getBuffer() = buffer
        }

        /**
         * Does nothing, so a frame holds nothing to release; closing a real ImageProxy releases
         * the image behind it.
         */
        override fun close() = Unit

        override fun getCropRect() = crop

        override fun setCropRect(rect: Rect?) {
            crop = rect ?: Rect(0, 0, width, height)
        }

        override fun getFormat() = ImageFormat.YUV_420_888

        override fun getHeight() = height

        override fun getWidth() = width

        override fun getPlanes() = planes

        override fun getImageInfo() = info

        /**
         * Always null here, while an ImageProxy that comes from an ImageReader wraps an
         * android.media.Image.
         */
        override fun getImage() = null
    }
}
