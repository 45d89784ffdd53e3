package app.util

import app.collections.ItemList

/** A read-only copy of the list, for composables that take a stable list. */
fun <T> List<T>.toStableList(): ItemList<T> = toList()
