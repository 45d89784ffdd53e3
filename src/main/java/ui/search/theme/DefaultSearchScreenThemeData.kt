package ui.search.theme

// Supplies a theme data instance with all defaults.
object DefaultSearchScreenThemeData : () -> SearchScreenThemeData {
    /**
     * Each call returns a new instance built only from the defaults.
     */
    override fun invoke(): SearchScreenThemeData = SearchScreenThemeData()
}
