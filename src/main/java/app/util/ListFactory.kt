/*
 * Copies a list of any element type into a detached ItemList.
 */
package app.util

import app.collections.ItemList

object ListFactory {
    fun toItemList(list: List<*>): ItemList<*> = list.toList()
}
