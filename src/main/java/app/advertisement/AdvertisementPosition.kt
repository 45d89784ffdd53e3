package app.advertisement

/** Where an advertisement shows, with the [ratio] (width / height) of its banner and the server's [key]. */
enum class AdvertisementPosition(val key: String, val ratio: Float) {
    /**
     * 375 / 100 = 3.75, so a banner 375 dp wide is 100 dp high.
     */
    Personal("personal", 375f / 100f),
}
