package app.ui.ratio

/** Width-to-height ratios of the app's media frames. */
enum class AspectRatioCategory(val value: Float) {
    /**
     * This ratio is 16:9, about 1.78 units of width per unit of height.
     */
    VideoPlay(16f / 9f),
}
