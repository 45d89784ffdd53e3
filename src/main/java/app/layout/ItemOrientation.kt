/*
 * Two orientations an item can take: portrait or landscape.
 */
package app.layout

enum class ItemOrientation { Portrait, Landscape }
