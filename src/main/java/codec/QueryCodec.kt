package codec

import kotlinx.serialization.json.Json
import query.ComicPageState

/** Writes a list query as the text of an Intent extra ("q") and reads it back. */
object QueryCodec {
    /**
     * With the default Json, decode throws on keys ComicPageState does not declare.
     */
    fun encode(state: ComicPageState): String = Json.encodeToString(ComicPageState.serializer(), state)

    fun decode(text: String): ComicPageState = Json.decodeFromString(ComicPageState.serializer(), text)
}
