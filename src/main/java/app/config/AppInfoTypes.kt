package app.config

/** The site a build serves. */
enum class SiteType { Seman }

/** A version name such as "8.71"; compares part by part. */
data class AppVersion(val name: String) : Comparable<AppVersion> {
    /**
     * A part that is not a number counts as 0, so "8.x" compares like "8.0".
     */
    private val parts get() = name.split('.').map { it.toIntOrNull() ?: 0 }

    override fun compareTo(other: AppVersion): Int {
        val a = parts
        val b = other.parts
        // Missing parts count as 0, and parts compare as numbers, so "8.10" is newer than "8.9".
        // compareTo gives 0 for "8.7" and "8.7.0", but the data class equals compares the names
        // and says they differ.
        for (i in 0 until maxOf(a.size, b.size)) {
            val c = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}

/** How the hotline list is refreshed. */
enum class RefreshHotlinePolicy { Legacy }

/** The server environment a build talks to by default. */
enum class Environment { Production, Staging }

/** How a hotline is reached. */
enum class HotlineMode { Embedded }

/** The staff account a hotline signs in with. */
data class StaffAccount(val name: String, val level: Int, val limit: Int)

/** A customer-service hotline. */
data class Hotline(val host: String, val mode: HotlineMode, val staff: StaffAccount)
