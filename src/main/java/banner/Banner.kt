package banner

import config.BannerPositionKey

/** A banner: the link a tap opens, and the positions it stays out of. */
data class Banner(val link: String, val hiddenPositions: Collection<BannerPositionKey> = emptyList())
