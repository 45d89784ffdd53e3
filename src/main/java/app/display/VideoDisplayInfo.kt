package app.display

/** How a video is shot: [orientation] 2 (Configuration.ORIENTATION_LANDSCAPE) for a landscape video. */
data class VideoDisplayInfo(val orientation: Int)
