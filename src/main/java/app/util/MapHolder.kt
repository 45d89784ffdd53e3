package app.util

/** A map that prints an entry as "key=value", a reference to the map itself as "(this Map)" (SwitchLambda kind 18). */
abstract class MapHolder : AbstractMap<Any?, Any?>() {
    fun toStringEntry(entry: Map.Entry<*, *>): String = show(entry.key) + "=" + show(entry.value)

    /**
     * The self check stops a map that holds itself from printing itself endlessly.
     */
    private fun show(o: Any?): String = if (o === this) "(this Map)" else o.toString()
}
