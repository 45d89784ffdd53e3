/*
 * Supplies discover theme values through a no-argument function object.
 */
package app.discover.theme

class DiscoverThemeDataFactory : () -> DiscoverThemeData {
    override fun invoke(): DiscoverThemeData = DiscoverThemeData()

    companion object {
        // Shared instance, but each invoke() still builds a new, all-default DiscoverThemeData.
        val defaultInstance: DiscoverThemeDataFactory = DiscoverThemeDataFactory()
    }
}
