/*
 * Dispatches on kind to one of many unrelated small actions, casting first and second to whatever
 * that branch expects, so a mismatched pairing fails with a ClassCastException when invoked. Some
 * branches compute and return a value, such as a chapter label, an equality result, a decoded
 * drawable, a serial descriptor or a serializer. The others launch a coroutine in a view model's
 * scope or pass a built value to a callback, and return Unit. No state is kept beyond the three
 * constructor values, so each call recomputes from them. ReaderScrollCollector runs branch 0
 * inside snapshotFlow, so the states read there drive its re-emission.
 */
package app.comic

import android.content.Context
import android.graphics.ImageDecoder
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.comic.domain.ChapterItem
import app.comic.domain.ChapterLabel
import app.comic.domain.ChapterState
import app.comic.domain.ComicLinkHolder2
import app.comic.state.ChapterListState
import app.config.ApkUpdateState
import app.config.ComicPageContentSource
import app.config.ComicPageKey
import app.config.ComicUiState
import ui.video.ContextResultHolder
import app.coroutines.AppDispatchers
import app.detail.ComicAuthorHolder
import app.detail.ComicAuthorInfo
import app.detail.ComicDetail
import app.detail.ComicLinkHolder
import app.event.ComicEventFactory
import app.event.ComicEventQueue
import app.home.ComicApkUpdateAction
import app.home.ComicSearchAction
import app.home.ComicViewModelLoader
import app.home.MainViewModel
import navigator.ChapterController
import app.network.NetworkCallback
import app.network.NetworkCallbackHolder
import app.page.ComicListAction
import app.page.ComicPageContent
import app.page.ComicPageInfo
import app.page.ComicPageModel
import app.page.ComicPageScreen
import app.result.RequestFinished
import app.result.RequestState
import app.share.ComicShareData
import app.shelf.ComicBookmarkAction
import app.shelf.ComicBookmarkViewModel
import app.shelf.ReadingLogAction
import app.shelf.ReadingLogViewModel
import app.source.ComicSourceInfo
import app.viewer.ComicPageOptions
import query.ComicPageState
import kotlin.reflect.KClass
import coil.decode.ImageSource
import coil.request.Options
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import okio.ByteString.Companion.encodeUtf8
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs one of several small actions, selected by [kind], on the two captured values. */
@OptIn(InternalSerializationApi::class)
class ReaderAction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Chapters are indexed by list row, so row i is taken to be chapter i. A row past
                // the end gives null via getOrNull: row 5 of a 3-chapter list yields no label.
                val chapters = ((second as State<*>).value as ChapterListState).chapters
                val idx = (first as LazyListState).firstVisibleItemIndex
                val item = chapters.getOrNull(idx) as ChapterItem?
                return item?.id?.let { ChapterLabel(it) }
            }
            // Starts ComicReaderAction for the view model in the given scope and returns Unit
            // without waiting.
            1 -> {
                (first as CoroutineScope).launch(block = ComicReaderAction(second as ComicReaderViewModel, null))
            }
            // The stored function runs only once the request state is RequestFinished; any other
            // state, null included, does nothing.
            2 -> {
                val target = second as RequestState?
                if (target is RequestFinished) {
                    (first as () -> Any?)()
                }
            }
            // Wraps the chapter state's id as a label and hands it to the callback.
            3 -> {
                val lastRead = (second as ChapterState).id
                (first as (ChapterLabel) -> Any?)(ChapterLabel(lastRead))
            }
            // A null link is skipped, so the callback only ever receives a non-null holder.
            4 -> {
                val link = first as ComicLinkHolder2?
                if (link != null) {
                    (second as (ComicLinkHolder2) -> Any?)(link)
                }
            }
            // Removes the given callback from the holder's connectivity manager.
            5 -> {
                (first as NetworkCallbackHolder).connectivityManager.unregisterNetworkCallback(second as NetworkCallback)
            }
            // Launches ComicViewModelLoader in the main view model's scope with a holder built
            // from the context.
            6 -> {
                val context = second as Context
                val holder = ContextResultHolder(context, 25)
                val viewModel = first as MainViewModel
                viewModel.viewModelScope.launch(block = ComicViewModelLoader(viewModel, holder, null))
            }
            7 -> {
                // Null-aware equality: two nulls compare equal, and a null against a string gives
                // false.
                return (first as String?) == (second as String?)
            }
            8 -> {
                (first as MutableState<ComicUiState>).value = second as ComicUiState
            }
            // The search runs on the background dispatcher in the view model's scope, so invoke
            // returns before it finishes.
            9 -> {
                val viewModel = first as MainViewModel
                val input = second as String
                viewModel.viewModelScope.launch(AppDispatchers.background, block = ComicSearchAction(viewModel, input, null))
            }
            // Only the state's APK URLs are handed to the update action.
            10 -> {
                val apkUrls = (second as ApkUpdateState).apkUrls
                val viewModel = first as MainViewModel
                viewModel.viewModelScope.launch(AppDispatchers.background, block = ComicApkUpdateAction(viewModel, apkUrls, null))
            }
            12 -> {
                // The decoder is captured from the header listener so the finally block can close
                // it even when decoding throws.
                val decoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = first as Triple<ImageSource, Options, Boolean>
                var source = decoder.first
                // Only when the third flag is set is the head of the stream checked for either GIF
                // signature at byte 0. A match rewraps the source with the context's cache
                // directory.
                if (decoder.third) {
                    val header = source.source()
                    if (header.rangeEquals(0L, "GIF89a".encodeUtf8()) || header.rangeEquals(0L, "GIF87a".encodeUtf8())) {
                        val rewritten = source.source() // coil-gif's frame-delay rewriting is internal to it
                        val cacheDir = decoder.second.context.cacheDir
                        // Makes sure the cache directory exists before the new ImageSource may use
                        // it.
                        cacheDir.mkdirs()
                        source = ImageSource(rewritten, cacheDir, null)
                    }
                }
                val drawable = try {
                    // A file-backed source is decoded from its file; otherwise the whole stream is
                    // read into memory and wrapped in a ByteBuffer.
                    val imageSource = source.fileOrNull()?.let { ImageDecoder.createSource(it.toFile()) } ?: ImageDecoder.createSource(ByteBuffer.wrap(source.source().readByteArray()))
                    // The header listener stores the decoder and sets the BooleanRef passed as
                    // second to false, so a decode that reached the header leaves it false.
                    ImageDecoder.decodeDrawable(
                        imageSource,
                        { imageDecoder, _, _ -> decoderRef.element = imageDecoder; (second as Ref.BooleanRef).element = false }
                    )
                } finally {
                    // Runs on success and on failure: closes the decoder if the listener ran, then
                    // the source.
                    decoderRef.element?.close()
                    source.close()
                }
                return drawable
            }
            // Builds a sealed descriptor under the given name with one element per entry of the
            // serializer's own descriptor, keeping their names and descriptors in order.
            13 -> {
                return buildSerialDescriptor(
                    first as String,
                    PolymorphicKind.SEALED,
                    *emptyArray<SerialDescriptor>(),
                    builder = { (second as SealedClassSerializer<*>).descriptor.let { d -> repeat(d.elementsCount) { i -> element(d.getElementName(i), d.getElementDescriptor(i)) } } }
                )
            }
            // Launches the reading-log action with a ContextAction wrapping the context.
            14 -> {
                val context = second as Context
                val holder = ContextAction(context, 2)
                val viewModel = first as ReadingLogViewModel
                viewModel.viewModelScope.launch(block = ReadingLogAction(viewModel, holder, null))
            }
            // Nothing happens for a null detail. Null tags become an empty string, and tags a and
            // b join to "a,b".
            15 -> {
                val detail = first as ComicDetail?
                if (detail != null) {
                    val tags = detail.tags
                    val joinedTags = if (tags != null) {
                        tags.joinToString(",")
                    } else ""
                    val related = detail.related
                    val shareData = ComicShareData(0, null, "猜你喜歡", joinedTags, "on_shelf_at", related, null)
                    (second as ChapterController).open(shareData)
                }
            }
            // Launches the bookmark action in the bookmark view model's scope.
            16 -> {
                val context = second as Context
                val holder = ContextAction(context, 3)
                val viewModel = first as ComicBookmarkViewModel
                viewModel.viewModelScope.launch(block = ComicBookmarkAction(viewModel, holder, null))
            }
            // Passes the source info straight to the callback.
            17 -> {
                (first as (ComicSourceInfo) -> Any?)(second as ComicSourceInfo)
            }
            // Only the holder's name is carried into the author info given to the callback.
            18 -> {
                val name = (second as ComicAuthorHolder).name
                (first as (ComicAuthorInfo) -> Any?)(ComicAuthorInfo(name))
            }
            19 -> {
                val link = first as ComicLinkHolder?
                if (link != null) {
                    (second as (ComicLinkHolder) -> Any?)(link)
                }
            }
            // The page model gets a single image key built from the page id, plus the same id and
            // title.
            20 -> {
                val info = second as ComicPageInfo
                (first as (ComicPageModel) -> Any?)(
                    ComicPageModel(
                        pageState = ComicPageState(
                            imageUrls = listOf(ComicPageKey(info.id))
                        ),
                        id = info.id,
                        title = info.title
                    )
                )
            }
            // Pairs the screen's settings with options that carry only the source's image URL.
            21 -> {
                val settings = (first as ComicPageScreen).settings
                val info = second as ComicPageContentSource
                return ComicPageContent(
                    settings,
                    ComicPageOptions(imageUrl = info.imageUrl)
                )
            }
            // The event is posted before the callback runs, so the callback sees it already
            // queued.
            22 -> {
                (first as ComicEventQueue).post(ComicEventFactory.create())
                (second as () -> Any?).invoke()
            }
            // Launches the list action with a ContextAction wrapping the context.
            23 -> {
                val context = second as Context
                val holder = ContextAction(context, 5)
                val viewModel = first as ComicListViewModel
                viewModel.viewModelScope.launch(block = ComicListAction(viewModel, holder, null))
            }
            // The factory's result is cast to a nullable KSerializer, so the factory may return
            // null for the class.
            24 -> {
                val serializerFactory = first as (KClass<*>) -> Any?
                return serializerFactory(second as KClass<*>) as KSerializer<*>?
            }
            // A descriptor already held in the pair is returned as is. Otherwise one is built with
            // one OBJECT element per enum entry, named "name.entry"; that new descriptor is not
            // stored back into the pair.
            25 -> {
                val enumHolder = first as Pair<Array<Enum<*>>, SerialDescriptor?>
                var map = enumHolder.second
                if (map == null) {
                    val entries = enumHolder.first
                    map = buildSerialDescriptor(second as String, SerialKind.ENUM) {
                        for (entry in entries) {
                            element(entry.name, buildSerialDescriptor("${second}.${entry.name}", StructureKind.OBJECT))
                        }
                    }
                }
                return map
            }
            else -> {
                // Every kind without its own branch lands here and builds an enum descriptor with
                // no cached fallback.
                val enumHolder = second as Array<Enum<*>>
                return buildSerialDescriptor(
                    first as String,
                    SerialKind.ENUM,
                    *emptyArray<SerialDescriptor>(),
                    builder = { enumHolder.forEach { element(it.name, buildSerialDescriptor("${first}.${it.name}", StructureKind.OBJECT)) } }
                )
            }
        }
        // Branches that don't return a value end here with Unit.
        return Unit
    }
}
