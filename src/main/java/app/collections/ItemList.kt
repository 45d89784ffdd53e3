/*
 * Gives List a second name; an ItemList<T> is exactly a List<T>.
 */
package app.collections

typealias ItemList<T> = List<T>
