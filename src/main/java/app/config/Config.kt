package app.config

/** The switches of the app's configuration that list filters check, by key. */
data class Config(val enabledKeys: Set<String>)

/** An item shown with an image (a video, a comic), reported with the image URL when that fails to load. */
typealias MediaItem = Any
