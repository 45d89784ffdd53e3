package app.ads

/** A banner advertisement between rows of a video grid. */
typealias Banner = Advertisement
