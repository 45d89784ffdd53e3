/*
 * Lets app.theme code use ui.theme's ThemeColors under the same name.
 */
package app.theme

typealias ThemeColors = ui.theme.ThemeColors
