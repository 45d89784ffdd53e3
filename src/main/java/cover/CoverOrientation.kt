package cover

/** How a video list draws its covers (the "video-cover-orientation" extra). */
enum class CoverOrientation { Portrait, Landscape }
