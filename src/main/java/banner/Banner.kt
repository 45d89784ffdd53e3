package banner

import config.ImageLoader

/** A banner: the link a tap opens, and the positions it stays out of. */
data class Banner(val link: String, val hiddenPositions: Collection<ImageLoader> = emptyList())
