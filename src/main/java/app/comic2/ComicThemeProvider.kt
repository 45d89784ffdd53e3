/*
 * Three shared factory objects each return a fresh default theme instance on every call, typed as
 * Any.
 */
package app.comic2

/**
 * The private constructor limits instances to the companion values, and callers must cast the Any
 * result.
 */
class ComicThemeProvider private constructor(private val kind: Int) : () -> Any {
    companion object {
        val coverTheme: ComicThemeProvider = ComicThemeProvider(0)
        val listTheme: ComicThemeProvider = ComicThemeProvider(1)
        val screenTheme: ComicThemeProvider = ComicThemeProvider(2)
    }

    // kind picks which theme data default this instance creates
    override fun invoke(): Any = when (kind) {
        0 -> ComicCoverStyle()
        1 -> ComicListScreenThemeData()
        else -> ComicScreenThemeData()
    }
}
